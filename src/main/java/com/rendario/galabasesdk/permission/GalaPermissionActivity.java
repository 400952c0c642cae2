/*
 * Runs a consent and runtime-permission flow in its own activity and reports one result code to
 * the listener held by GalaPermissionManager. onCreate reads a mode, two document URLs and one
 * permission name from the intent, and onStart, once per instance, picks a path from the mode and
 * the stored agreement flag. The paths chain an agreement dialog, a refusal-confirmation dialog, a
 * permission explanation dialog and PermissionX requests, and they end in finishWithCallBack,
 * which closes the activity, notifies the listener or exits the app, and resets the manager.
 * Acceptance and full grants are stored as the string "true" through SharedPreferenceManager.
 */
package com.rendario.galabasesdk.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rendario.galabasesdk.GalaDialog;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.appinfo.ApplicationInfoUtil;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.language.LanguageEnum;
import com.rendario.galabasesdk.utils.language.LanguageUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalaPermissionActivity extends FragmentActivity {
    /**
     * Set on the first onStart so that later onStart calls, such as after returning from the web
     * page, permission prompts or settings, do not start the flow a second time.
     */
    private boolean isInit;
    /**
     * Defaults to 3 when the intent carries no "mode" extra. In onStart, 0 requests without an
     * explanation dialog, 1 shows the agreement then the permission dialog, 2 shows only the
     * permission dialog, and 3 shows only the agreement. 4 shows the agreement with no permission
     * step, and 100 requests one permission. Any other value finishes with 0.
     */
    private int mode = GalaPermissionManager.MODE_ONLY_POLICY;
    /**
     * The three dialog fields are kept so that onDestroy can dismiss whichever ones were created
     * and release them.
     */
    private GalaDialog checkUserAgreementDialog;
    private GalaDialog checkPermissionDialog;
    private GalaDialog checkCancelUserAgreementDialog;
    /**
     * Empty rather than null when the intent lacks the extra, so the web activity gets an empty
     * URL and requestPermission's string switch never sees null.
     */
    private String userAgreementUrl = "", privacyPolicyUrl = "", permission = "";
    /**
     * Candidate runtime permissions. Each check method filters this list by API level, by the
     * manifest and by what is already granted before it asks for anything.
     */
    private static final String[] PERMISSION_LIST = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onResume() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onResume");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("GalaLogManager", "GalaPermissionActivity:onCreate");
        FixBugUtil.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent, mode keeps its default and all three strings stay empty.
        if (intent != null) {
            mode = intent.getIntExtra("mode", GalaPermissionManager.MODE_ONLY_POLICY);
            userAgreementUrl = getStringExtraFromIntent(intent, "userAgreementUrl");
            privacyPolicyUrl = getStringExtraFromIntent(intent, "privacyPolicyUrl");
            permission = getStringExtraFromIntent(intent, "permission");
        }
    }

    /**
     * Returns the extra, or "" when it is absent. Java throws a NullPointerException when a switch
     * is run on a null String, so this keeps requestPermission safe when no permission is passed.
     */
    private String getStringExtraFromIntent(@NonNull Intent intent, String key) {
        @Nullable String extra = intent.getStringExtra(key);
        return extra == null ? "" : extra;
    }

    @Override
    protected void onStart() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onStart");
        super.onStart();
        // Only the first onStart of this instance branches by mode; every later call only logs.
        if (!isInit) {
            isInit = true;
            // A missing key reads as "false". Boolean.parseBoolean returns true only for "true" in
            // any letter case, so any other stored text counts as not accepted.
            String userAgreementString = SharedPreferenceManager.getString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "false", this);
            boolean userAgreementGranted = Boolean.parseBoolean(userAgreementString);
            switch (mode) {
                case GalaPermissionManager.MODE_ONLY_REQUEST_MANIFEST_PERMISSION:
                    checkPermissionWithoutDialog();
                    break;
                case GalaPermissionManager.MODE_ALL:
                    if (userAgreementGranted) {
                        checkPermissionWithDialog();
                    } else {
                        checkUserAgreement(true);
                    }
                    break;
                case GalaPermissionManager.MODE_REQUEST_MANIFEST_PERMISSION_WITH_REASON:
                    checkPermissionWithDialog();
                    break;
                // In this mode, acceptance still leads to checkPermissionWithDialog. If
                // permissions are missing, that dialog is shown, but its sure button finishes with
                // PROCESS_END without requesting them.
                case GalaPermissionManager.MODE_ONLY_POLICY:
                    if (userAgreementGranted) {
                        finishWithCallBack(GalaPermissionManager.PROCESS_END);
                    } else {
                        checkUserAgreement(true);
                    }
                    break;
                // Here checkUserAgreement(false) ends the flow right after acceptance, with no
                // permission step.
                case GalaPermissionManager.MODE_ONLY_USER_AGREEMENT:
                    if (userAgreementGranted) {
                        finishWithCallBack(GalaPermissionManager.PROCESS_END);
                    } else {
                        checkUserAgreement(false);
                    }
                    break;
                case GalaPermissionManager.MODE_EASY_REQUEST_PERMISSION:
                    // The permission name comes from the intent. Only the two storage permissions
                    // start a request.
                    requestPermission(permission);
                    break;
                default:
                    finishWithCallBack(GalaPermissionManager.PROCESS_END);
                    break;
            }
        }
    }

    /**
     * Ends every completed path. It finishes the activity, then passes the result to the manager's
     * listener. If no listener is registered, it logs the event to the log manager and exits the
     * app instead.
     */
    public void finishWithCallBack(int result) {
        Log.e("GalaLogManager", "GalaPermissionActivity:finishWithCallBack");
        finish();
        if (GalaPermissionManager.getInstance().mCheckPermissionListener != null) {
            GalaPermissionManager.getInstance().mCheckPermissionListener.onResult(result);
        } else {
            LogManagerHelper.getInstance().log(GalaContext.mainActivityContext, 2, "GalaPermissionActivity:finishWithCallBack GalaPermissionManager.getInstance().mCheckPermissionListener is null 日志触发时间:" + System.currentTimeMillis(), "权限模块打点");
            Log.e("GalaLogManager", "GalaPermissionActivity:finishWithCallBack GalaPermissionManager.getInstance().mCheckPermissionListener is null");
            GalaBaseExitActivity.ExitApp(this);
        }
        // Runs after the callback, so the listener is read before the manager is reset.
        GalaPermissionManager.getInstance().clear();
    }

    @Override
    protected void onDestroy() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onDestroy");
        super.onDestroy();
        // Dismisses any dialog still showing before the activity's window goes away, then drops
        // the references.
        if (checkUserAgreementDialog != null) {
            checkUserAgreementDialog.dismiss();
        }
        if (checkPermissionDialog != null) {
            checkPermissionDialog.dismiss();
        }
        if (checkCancelUserAgreementDialog != null) {
            checkCancelUserAgreementDialog.dismiss();
        }
        checkUserAgreementDialog = null;
        checkPermissionDialog = null;
        checkCancelUserAgreementDialog = null;
    }

    /**
     * Shows the agreement dialog. When needCheckPermission is true, acceptance continues to the
     * permission dialog; when it is false, acceptance finishes with PROCESS_END. Cancel opens the
     * confirmation dialog and leaves this one in place underneath.
     */
    private void checkUserAgreement(boolean needCheckPermission) {
        Log.e("GalaLogManager", "GalaPermissionActivity:checkUserAgreement");
        checkUserAgreementDialog = GalaDialog.newInstance(this, R.layout.gala_base_permission_useragreement_dialog);
        checkUserAgreementDialog.setCancelable(false);
        // Landscape sizes the dialog by height and portrait sizes it by width, both from the
        // screen's short edge.
        if (DisplayUtils.isLandscape(getWindow())) {
            checkUserAgreementDialog.setHeightRatioWithShortEdge(0.59, 1.569);
        } else {
            checkUserAgreementDialog.setWidthRatioWithShortEdge(0.93, 0.637);
        }
        checkUserAgreementDialog.setMaskValue(0.5f)
                .setCancelBtn(R.id.gala_base_permission_useragreement_dialog_agree_btn)
                .setOnClickListener(new GalaDialog.DialogOnClickListener() {
            @Override
            public void onClick(View view, GalaDialog dialog) {
                if (view.getId() == R.id.gala_base_permission_useragreement_dialog_agree_btn) {
                    Log.e("ldk", "onClick: gala_base_permission_useragreement_dialog_sure_btn");
                    // The acceptance is saved before moving on, so a later launch in an agreement
                    // mode skips this dialog.
                    SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "true", GalaPermissionActivity.this);
                    checkUserAgreementDialog.dismiss();
                    if (needCheckPermission) {
                        checkPermissionWithDialog();
                    } else {
                        finishWithCallBack(GalaPermissionManager.PROCESS_END);
                    }
                } else if (view.getId() == R.id.gala_base_permission_useragreement_dialog_cancel_btn) {
                    Log.e("ldk", "onClick: gala_base_permission_useragreement_dialog_cancel_btn");
                    // Refusing is not final here: the confirmation dialog offers a way back to
                    // this one.
                    checkCancelUserAgreement();
                }
            }
        }, R.id.gala_base_permission_useragreement_dialog_agree_btn, R.id.gala_base_permission_useragreement_dialog_cancel_btn)
                .show();
        // Button, hint and title texts come from getTextByResId and are set after show().
        TextView agree_btn_tv = checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_agree_btn);
        agree_btn_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_agree));
        TextView cancel_btn_tv = checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_cancel_btn);
        cancel_btn_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_cancel));
        TextView hint_tv = checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_hint_tv);
        hint_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_useragreement_hint));
        TextView title_tv = checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_title_tv);
        title_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_useragreement_title));

        // smaller title for languages other than Chinese
        LanguageEnum languageEnum = LanguageEnum.locale2LanguageEnum(LanguageUtil.getSystemLocale(GalaContext.applicationContext));
        // Only the CN, HK and ZH_TW locales keep the layout's title size; every other locale gets
        // 15dip.
        if (languageEnum != LanguageEnum.CN && languageEnum != LanguageEnum.HK && languageEnum != LanguageEnum.ZH_TW) {
            title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        // The two link rows open the user agreement and the privacy policy URLs.
        dealWithHtml(checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_confirm_tv), R.string.gala_base_permission_permission_user_agreement);
        dealWithHtml(checkUserAgreementDialog.getView(R.id.gala_base_permission_useragreement_dialog_confirm_tv2), R.string.gala_base_permission_permission_privacy_agreement);
    }

    /**
     * Collects the missing permissions. If none are missing, it marks permissions as granted and
     * finishes. Otherwise it fills an explanation dialog with one row per permission and requests
     * the list when the sure button is pressed. If the package lookup fails, the error is only
     * logged.
     */
    private void checkPermissionWithDialog() {
        Log.e("GalaLogManager", "GalaPermissionActivity:checkPermissionWithDialog");
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> requestedPermissions = Arrays.asList(packageInfo.requestedPermissions);
            final List<String> permissionList = new ArrayList<>();
            for (String permission : PERMISSION_LIST) {
                // Example: on an API 30 device, READ_EXTERNAL_STORAGE is kept and
                // WRITE_EXTERNAL_STORAGE is skipped. On an API 34 device with target SDK 33, both
                // storage permissions are skipped. READ_EXTERNAL_STORAGE is skipped only when both
                // the target SDK and the device are at API 33 or higher, while
                // WRITE_EXTERNAL_STORAGE is skipped on any device at API 29 or higher.
                boolean isHighAndroidSdk = ApplicationInfoUtil.getTargetSdkVersion(this) >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && isHighAndroidSdk) {
                    continue;
                }
                isHighAndroidSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && isHighAndroidSdk) {
                    continue;
                }
                // A permission is asked for only if the manifest declares it and it is not yet
                // granted.
                if (requestedPermissions.contains(permission)) {
                    if (!PermissionX.isGranted(this, permission)) {
                        permissionList.add(permission);
                    }
                }
            }
            // Nothing to ask, so the granted flag is stored and no dialog appears.
            if (permissionList.size() == 0) {
                SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", this);
                finishWithCallBack(GalaPermissionManager.PROCESS_END);
                return;
            }
            checkPermissionDialog = GalaDialog.newInstance(this, R.layout.gala_base_permission_permission_dialog);
            checkPermissionDialog.setCancelable(false);
            if (DisplayUtils.isLandscape(getWindow())) {
                checkPermissionDialog.setHeightRatioWithShortEdge(0.59, 1.569);
            } else {
                checkPermissionDialog.setWidthRatioWithShortEdge(0.93, 0.637);
            }
            checkPermissionDialog.setMaskValue(0.5f)
                    .setCancelBtn(R.id.gala_base_permission_permission_dialog_sure_btn)
                    .setOnClickListener(new GalaDialog.DialogOnClickListener() {
                @Override
                public void onClick(View view, GalaDialog dialog) {
                    if (view.getId() == R.id.gala_base_permission_permission_dialog_sure_btn) {
                        // Only MODE_ONLY_POLICY reaches this dialog without wanting a request. It
                        // ends the flow here.
                        if (mode == GalaPermissionManager.MODE_ONLY_POLICY) {
                            finishWithCallBack(GalaPermissionManager.PROCESS_END);
                        } else {
                            // Both outcomes end with PROCESS_END. The granted flag is stored only
                            // when every permission was granted, and a denial shows a toast first.
                            PermissionX.init(GalaPermissionActivity.this)
                                    .permissions(permissionList)
                                    .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList,
                                                     @NonNull List<String> deniedList) {
                                    if (allGranted) {
                                        GalaLogManager.LogE("permission onResult: allGranted" + allGranted);
                                        SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", GalaPermissionActivity.this);
                                    } else {
                                        // The toast only tells the user that something was
                                        // refused. The flow still continues to
                                        // finishWithCallBack(GalaPermissionManager.PROCESS_END).
                                        Toast.makeText(GalaPermissionActivity.this, GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_refuse_toast_hint), Toast.LENGTH_SHORT).show();
                                        GalaLogManager.LogE("permission onResult: allGranted" + allGranted);
                                    }
                                    GalaLogManager.LogE("permission onResult: grantedList" + grantedList.toString());
                                    GalaLogManager.LogE("permission onResult: deniedList" + deniedList.toString());
                                    finishWithCallBack(GalaPermissionManager.PROCESS_END);
                                }
                            });
                        }
                    }
                }
            }, R.id.gala_base_permission_permission_dialog_sure_btn);

            LinearLayout parentLL = checkPermissionDialog.getView(R.id.gala_base_permission_permission_dialog_ll);
            // Shows storage as a single row when both storage permissions are missing. This list
            // is the same one the sure-button listener requests, so that request also leaves
            // READ_EXTERNAL_STORAGE out.
            if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionList.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Each permission inflates one item row with its own title, text and icon.
            for (int i = 0; i < permissionList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.gala_base_permission_item, parentLL, false);
                switch (permissionList.get(i)) {
                    case Manifest.permission.READ_PHONE_STATE:
                        TextView phoneStateTitleTv = view.findViewById(R.id.gala_base_permission_item_title_tv);
                        phoneStateTitleTv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_read_phone_state_hint_title));
                        TextView phoneStateContentTv = view.findViewById(R.id.gala_base_permission_item_content_tv);
                        phoneStateContentTv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_read_phone_state_hint_content));
                        ImageView phoneStateIconIv = view.findViewById(R.id.gala_base_permission_item_img_iv);
                        phoneStateIconIv.setImageResource(R.drawable.gala_base_permission_icon_read_phone_state);
                        checkPermissionDialog.addView2LayoutWithRatio(R.id.gala_base_permission_permission_dialog_ll, view, 0.35, 0.0);
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        TextView storageTitleTv = view.findViewById(R.id.gala_base_permission_item_title_tv);
                        storageTitleTv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_write_external_storage_hint_title));
                        TextView storageContentTv = view.findViewById(R.id.gala_base_permission_item_content_tv);
                        storageContentTv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_write_external_storage_hint_content));
                        ImageView storageIconIv = view.findViewById(R.id.gala_base_permission_item_img_iv);
                        storageIconIv.setImageResource(R.drawable.gala_base_permission_icon_write_external_storage);
                        checkPermissionDialog.addView2LayoutWithRatio(R.id.gala_base_permission_permission_dialog_ll, view, 0.35, 0.0);
                        break;
                    default:
                        continue;
                }
                // A spacer follows every row except the last. Example: with two rows, a spacer is
                // added only after the first.
                if (i < permissionList.size() - 1) {
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.gala_base_permission_empty_item, parentLL, false);
                    checkPermissionDialog.addView2LayoutWithRatio(R.id.gala_base_permission_permission_dialog_ll, emptyView, 0.01, 0.0);
                }
            }
            // With a single row, the scroll view is sized with the same 0.35 ratio as one item.
            if (permissionList.size() == 1) {
                checkPermissionDialog.setChildWithRatio(R.id.gala_base_permission_permission_dialog_scrollview, 0.35, 0.0);
            }
            checkPermissionDialog.show();

            TextView permission_agreement_read_tv = checkPermissionDialog.getView(R.id.gala_base_permission_permission_agreement_read_hint_tv);
            TextView permission_dialog_sure_btn_tv = checkPermissionDialog.getView(R.id.gala_base_permission_permission_dialog_sure_btn);
            permission_dialog_sure_btn_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_sure));
            TextView permission_ask_hint_tv = checkPermissionDialog.getView(R.id.gala_base_permission_permission_ask_hint_tv);
            permission_ask_hint_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_ask_hint));
            permission_agreement_read_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_agreement_read_hint));
            // The agreement-read hint is filled in but always hidden.
            permission_agreement_read_tv.setVisibility(View.GONE);
            TextView title_tv = checkPermissionDialog.getView(R.id.gala_base_permission_permission_dialog_title_tv);
            title_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_permission_title));
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }


    /**
     * Uses the same filtering as checkPermissionWithDialog, but requests the missing permissions
     * at once, with no explanation dialog. If none are missing, it stores the granted flag and
     * finishes.
     */
    private void checkPermissionWithoutDialog() {
        Log.e("GalaLogManager", "GalaPermissionActivity:checkPermissionWithoutDialog");
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> requestedPermissions = Arrays.asList(packageInfo.requestedPermissions);
            List<String> permissionList = new ArrayList<>();
            for (String permission : PERMISSION_LIST) {
                boolean isHighAndroidSdk = ApplicationInfoUtil.getTargetSdkVersion(this) >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && isHighAndroidSdk) {
                    continue;
                }
                isHighAndroidSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && isHighAndroidSdk) {
                    continue;
                }
                if (requestedPermissions.contains(permission)) {
                    if (!PermissionX.isGranted(this, permission)) {
                        permissionList.add(permission);
                    }
                }
            }
            if (permissionList.size() == 0) {
                SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", this);
                finishWithCallBack(GalaPermissionManager.PROCESS_END);
                return;
            }
            // Any result ends with PROCESS_END. The granted flag is stored only on a full grant,
            // and a partial or full denial shows a toast first.
            PermissionX.init(this)
                    .permissions(permissionList)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList,
                                             @NonNull List<String> deniedList) {
                            if (allGranted) {
                                GalaLogManager.LogE("permission onResult: allGranted" + allGranted);
                                SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "true", GalaPermissionActivity.this);
                            } else {
                                Toast.makeText(GalaPermissionActivity.this, GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_refuse_toast_hint), Toast.LENGTH_SHORT).show();
                                GalaLogManager.LogE("permission onResult: allGranted" + allGranted);
                            }
                            GalaLogManager.LogE("permission onResult: grantedList" + grantedList.toString());
                            GalaLogManager.LogE("permission onResult: deniedList" + deniedList.toString());
                            finishWithCallBack(GalaPermissionManager.PROCESS_END);
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    /**
     * Confirmation shown after cancelling the agreement. Back returns to the agreement dialog, and
     * refuse ends with FINISH_APPLICATION.
     */
    private void checkCancelUserAgreement() {
        Log.e("GalaLogManager", "GalaPermissionActivity:checkCancelUserAgreement");
        checkCancelUserAgreementDialog = GalaDialog.newInstance(this, R.layout.gala_base_permission_cancel_useragreement_dialog);
        checkCancelUserAgreementDialog.setCancelable(false);
        if (DisplayUtils.isLandscape(getWindow())) {
            checkCancelUserAgreementDialog.setHeightRatioWithShortEdge(0.5, 1.7);
        } else {
            checkCancelUserAgreementDialog.setWidthRatioWithShortEdge(0.77, 0.588);
        }
        checkCancelUserAgreementDialog.setMaskValue(0.5f)
                .setCancelBtn(R.id.gala_base_permission_cancel_useragreement_dialog_back_btn, R.id.gala_base_permission_cancel_useragreement_dialog_refuse_btn)
                .setOnClickListener(new GalaDialog.DialogOnClickListener() {
            @Override
            public void onClick(View view, GalaDialog dialog) {
                if (view.getId() == R.id.gala_base_permission_cancel_useragreement_dialog_back_btn) {
                    // The agreement dialog was never dismissed, so it is visible again after this
                    // one closes.
                    checkCancelUserAgreementDialog.dismiss();
                } else if (view.getId() == R.id.gala_base_permission_cancel_useragreement_dialog_refuse_btn) {
                    finishWithCallBack(GalaPermissionManager.FINISH_APPLICATION);
                }
            }
        },
                R.id.gala_base_permission_cancel_useragreement_dialog_back_btn, R.id.gala_base_permission_cancel_useragreement_dialog_refuse_btn).show();
        TextView back_btn_tv = checkCancelUserAgreementDialog.getView(R.id.gala_base_permission_cancel_useragreement_dialog_back_btn);
        back_btn_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_back));
        TextView refuse_btn_tv = checkCancelUserAgreementDialog.getView(R.id.gala_base_permission_cancel_useragreement_dialog_refuse_btn);
        refuse_btn_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_refuse));
        TextView hint_tv = checkCancelUserAgreementDialog.getView(R.id.gala_base_permission_cancel_useragreement_dialog_hint_tv);
        hint_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_cancel_useragreement_hint));
        TextView title_tv = checkCancelUserAgreementDialog.getView(R.id.gala_base_permission_cancel_useragreement_dialog_title_tv);
        title_tv.setText(GalaPermissionManager.getInstance().getTextByResId(this, R.string.gala_base_permission_cancel_useragreement_title));
    }

    /**
     * Makes a text view act as a link. It sets plain localized text, underlines it through the
     * paint flags and clears the click highlight. A tap opens GalaPermissionWebActivity with the
     * matching URL.
     */
    private void dealWithHtml(TextView view, final int resId) {
        Log.e("GalaLogManager", "GalaPermissionActivity:dealWithHtml");
        String text = GalaPermissionManager.getInstance().getTextByResId(this, resId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user-agreement string resource opens userAgreementUrl. Any other resId
                // opens privacyPolicyUrl.
                if (resId == R.string.gala_base_permission_permission_user_agreement) {
                    GalaLogManager.LogD("点击了用户协议");
                    startActivity(new Intent(GalaPermissionActivity.this, GalaPermissionWebActivity.class).putExtra("url", userAgreementUrl));
                } else {
                    GalaLogManager.LogD("点击了隐私政策");
                    startActivity(new Intent(GalaPermissionActivity.this, GalaPermissionWebActivity.class).putExtra("url", privacyPolicyUrl));
                }
            }
        });
        view.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        view.setText(text);
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        view.setFocusable(true);
    }

    private void addSpan(SpannableString spannableString, int start, int end, onHyperlinksListener onHyperlinksListener) {
    }

    /**
     * Requests one storage permission and maps the outcome to PERMISSION_GRANTED or
     * PERMISSION_NOT_GRANTED. Any other value, including the empty default, starts no request and
     * does not finish the activity.
     */
    private void requestPermission(String permission) {
        Log.e("GalaLogManager", "GalaPermissionActivity:requestPermission");
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                PermissionX.init(this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_message), GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_positive_hint), GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_negative_hint));
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    finishWithCallBack(GalaPermissionManager.PERMISSION_GRANTED);
                                } else {
                                    finishWithCallBack(GalaPermissionManager.PERMISSION_NOT_GRANTED);
                                }
                            }
                        });
                break;
            // Same flow as the read case, applied to WRITE_EXTERNAL_STORAGE.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                PermissionX.init(this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_message), GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_positive_hint), GalaPermissionManager.getInstance().getTextByResId(GalaPermissionActivity.this, R.string.gala_base_permission_storage_dialog_forward_to_settings_negative_hint));
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    finishWithCallBack(GalaPermissionManager.PERMISSION_GRANTED);
                                } else {
                                    finishWithCallBack(GalaPermissionManager.PERMISSION_NOT_GRANTED);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Only logs. Returning to this activity does not start the flow again, because of the
        // isInit check in onStart.
        Log.e("GalaLogManager", "GalaPermissionActivity:onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.e("GalaLogManager", "GalaPermissionActivity:onStop");
        super.onStop();
    }

    private interface onHyperlinksListener {
        void onClick();
    }
}
