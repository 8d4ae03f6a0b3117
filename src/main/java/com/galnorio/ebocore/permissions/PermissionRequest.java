/*
 * Holds one permission with optional grant and denial callbacks, built through the nested Builder
 * because the constructor is private. The handler reads the permission to decide what to ask for,
 * then calls handleGranted or handleDenial once the outcome is known.
 */
package com.galnorio.ebocore.permissions;

/**
 * Contains information about an open permission request.
 */
public class PermissionRequest {
    private final Permission permission;
    private final Runnable onGranted;
    private final Runnable onDenied;

    private PermissionRequest(Permission p, Runnable onGranted, Runnable onDenied) {
        permission = p;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    /**
     * Either callback may be left unset; a null callback turns the matching handle call into a
     * no-op.
     */
    void handleGranted() {
        if (onGranted != null) {
            onGranted.run();
        }
    }

    void handleDenial() {
        if (onDenied != null) {
            onDenied.run();
        }
    }

    Permission getPermission() {
        return permission;
    }

    public static class Builder {
        private final Permission permission;
        private Runnable onGranted;
        private Runnable onDenied;

        /**
         * The permission is fixed here. build can be called repeatedly, each time producing a new
         * request with the callbacks set so far.
         */
        public Builder(Permission permission) {
            this.permission = permission;
        }

        public Builder setOnGranted(Runnable onGranted) {
            this.onGranted = onGranted;
            return this;
        }

        public Builder setOnDenied(Runnable onDenied) {
            this.onDenied = onDenied;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(permission,
                    onGranted, onDenied);
        }
    }
}
