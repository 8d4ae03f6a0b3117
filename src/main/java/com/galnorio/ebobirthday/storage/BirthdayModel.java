/*
 * Birthday-specific Model that forwards context, connection, Firebase uid and id domain to the
 * Model base class.
 */
package com.galnorio.ebobirthday.storage;

import android.content.Context;

import com.galnorio.ebocore.time.Clock;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.domain.Model;

public class BirthdayModel extends Model {
    /**
     * BirthdayDomain.createModel calls this with a null firebaseUid.
     */
    public BirthdayModel(
            Context context, Clock clock,
            ConnectionInfo connectionInfo, String firebaseUid,
            Domain.IdDomain idDomain) {
        super(context, connectionInfo, firebaseUid, idDomain);
    }
}
