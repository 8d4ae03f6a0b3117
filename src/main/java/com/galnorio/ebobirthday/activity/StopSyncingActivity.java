package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.SqliteLocal;
import com.galnorio.storage.domain.Domain;

import javax.inject.Inject;

/**
 * Stops syncing online. A local SQLite connection is logged in as the TEMPORARY sub-domain, and
 * MigrateOnlineActivity moves the data into it (after asking) and makes it the user's connection.
 */
public class StopSyncingActivity extends Hilt_StopSyncingActivity {
    @Inject
    BirthdayDomain domain;

    @Inject
    SqliteLocal.Factory sqliteLocalFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SqliteLocal sqliteLocal = sqliteLocalFactory.createDefaultInstance();
        domain.getSubDomain(Domain.IdDomain.TEMPORARY).setConnectionInfo(sqliteLocal);
        // A local login shows no UI and is logged in when it returns.
        sqliteLocal.login(this, this, null, true, "local");

        finish();
        startActivity(new Intent(this, MigrateOnlineActivity.class));
    }
}
