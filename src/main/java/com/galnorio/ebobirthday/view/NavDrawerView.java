/*
 * Navigation drawer whose header carries an AccountInfoView that is shown only when
 * remoteConfig.isFirebaseEnabled() returns true. Every constructor resolves a default style
 * through getStyle and then runs init, which reads the injected remoteConfig, so that field must
 * already be set by then. The account, domain, preference and config services arrive by field
 * injection through NavDrawerView_MembersInjector. A private helper turns a bitmap into a cropped,
 * scaled, blurred and dimmed background using RenderScript.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.Matrix3f;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;
import androidx.renderscript.ScriptIntrinsicColorMatrix;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.AccountNavList;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.view.AccountInfoView;

import javax.inject.Inject;

public class NavDrawerView extends Hilt_NavDrawerView implements AccountNavList.AccountSwitchListener {
    private final EboLogger logger = EboLogger.get(this);

    private final String email = "";
    private final String displayName = "";
    private Bitmap userImageBitmap;
    private Uri userImage;

    /**
     * Stays null in edit mode, because init returns before the header lookup, and
     * getAccountInfoView then returns null.
     */
    private AccountInfoView accountInfoView;

    public AccountInfoView getAccountInfoView() {
        return accountInfoView;
    }

    /**
     * These fields are package-private so the member injector in this package can assign them, and
     * they stay null until injection runs.
     */
    @Inject AccountsManager<BirthdayStore> accountsManager;
    @Inject BirthdayDomain domain;
    @Inject PreferenceInterface preferenceInterface;
    @Inject BirthdayRemoteConfig remoteConfig;

    public NavDrawerView(Context context) {
        super(context, null, getStyle(0));
        init();
    }

    public NavDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs, getStyle(0));
        init();
    }

    public NavDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, getStyle(defStyleAttr));
        init();
    }

    /**
     * Maps 0 to R.style.nav_drawer and passes any other value through, so the one- and
     * two-argument constructors always get nav_drawer while an explicit non-zero defStyleAttr
     * wins.
     */
    private static int getStyle(int style) {
        if (style == 0) {
            return R.style.nav_drawer;
        }

        return style;
    }

    private void init() {
        // In layout preview tools the view hides itself and skips the header and config lookups.
        if (isInEditMode()) {
            setVisibility(GONE);
            return;
        }

        // If the first header lacks R.id.account_info, accountInfoView is null and the
        // setVisibility call below throws NullPointerException.
        final View header = getHeaderView(0);
        accountInfoView = header.findViewById(R.id.account_info);

        accountInfoView.setVisibility(remoteConfig.isFirebaseEnabled() ? VISIBLE : GONE);
    }

    @Override
    public void onSwitchToAccount(ConnectionInfo connectionInfo) {

    }

    @Override
    public void onCreateNewAccount() {

    }

    @Override
    public void onDeleteAccount(ConnectionInfo connectionInfo) {

    }

    @Override
    public void onManageAccounts() {

    }

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
    }


    /**
     * Centre-crops srcImage to the width:height ratio, scales the crop to exactly width by height,
     * blurs it and halves its colour channels; returns null when either target dimension or either
     * source dimension is zero.
     */
    private Bitmap createBackgroundImage(Bitmap srcImage, int width, int height) {
        logger.verbose().log("Creating background image, src image is %dx%d", width, height);

        if (width == 0 || height == 0) {
            return null;
        }

        float targetRatio = (float)width / (float)height;

        int currentWidth = srcImage.getWidth();
        int currentHeight = srcImage.getHeight();

        logger.verbose().log("Current size is %dx%dx", currentWidth, currentHeight);

        if (currentWidth == 0 || currentHeight == 0) {
            return null;
        }

        logger.verbose().log("Ratio: %f", targetRatio);
        logger.verbose().log("Current: %dx%dx", currentWidth, currentHeight);
        logger.verbose().log("Target: %dx%dx", width, height);

        final Bitmap out;
        // This is the width a full-height crop would need. If it exceeds the source width, the
        // crop keeps the full width and trims the height instead. Example: a 400x200 target (ratio
        // 2.0) on a 1000x800 source gives 1600 > 1000, so the crop is a 1000x500 strip at y=150.
        // On a 1000x300 source it gives 600, so the crop is a 600x300 strip at x=200.
        final int croppedWidth = (int)(currentHeight * targetRatio);
        if (croppedWidth > currentWidth) {
            final int outHeight = (int)(currentWidth / targetRatio);
            logger.verbose().log("Setting to %dx%dx", currentWidth, outHeight);
            out = Bitmap.createBitmap(srcImage, 0, (currentHeight - outHeight) / 2, currentWidth, outHeight);
        } else {
            logger.verbose().log("Setting to %dx%dx", croppedWidth, currentHeight);
            out = Bitmap.createBitmap(srcImage, (currentWidth - croppedWidth) / 2, 0, croppedWidth, currentHeight);
        }

        Bitmap iMapIn = Bitmap.createScaledBitmap(out, width, height, false);

        Bitmap iMapBlur = Bitmap.createBitmap(iMapIn);
        Bitmap iMapOut = Bitmap.createBitmap(iMapIn);

        RenderScript rs = RenderScript.create(getContext());

        // The blur reads tmpIn and writes tmpBlur with radius 7.5, and the colour matrix then
        // reads tmpBlur and writes tmpOut, so the blur must run first.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, iMapIn);
        Allocation tmpBlur = Allocation.createFromBitmap(rs, iMapBlur);
        Allocation tmpOut = Allocation.createFromBitmap(rs, iMapOut);
        theIntrinsic.setRadius(7.5f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpBlur);

        // Setup the intrinsic
        ScriptIntrinsicColorMatrix oIntrinsic = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));

        // This diagonal matrix halves red, green and blue, so for example a pixel of 200,100,40
        // becomes 100,50,20.
        Matrix3f dimScreen = new Matrix3f(new float[]{
                0.5f,0f,0f,
                0f,0.5f,0f,
                0f,0f,0.5f
        });

        // Set the matrix
        oIntrinsic.setColorMatrix(dimScreen);

        // Perform the transformation
        oIntrinsic.forEach(tmpBlur, tmpOut);

        // "Out" now has the transformed image, copy it back and return
        tmpOut.copyTo(iMapOut);
        return iMapOut;
    }
}
