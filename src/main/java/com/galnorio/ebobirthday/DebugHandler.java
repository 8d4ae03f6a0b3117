/*
 * Declares a package-private class that has no fields or methods.
 */
package com.galnorio.ebobirthday;

class DebugHandler {

}
