/*
 * Collects the profile a newly registered user must complete: avatar, nickname, sex, birthday,
 * district and, in one case, an invitation code. onWhiteContent binds the views and handlers,
 * obtains the city data loader and builds the birthday picker. The sex dialog, birthday picker and
 * district picker each write their choice into a label, and onStringsChosen also stores province,
 * city and district. The register button checks those labels in order, resolves the invitation
 * code from the intent's key_value type, and uploads the avatar path kept as a view tag through
 * UploadManager. A PerfectProfileCallback is given the birthday text.
 */
package com.seltaza.partyboy.page;

import app.oss.upload.UploadManager;
import app.oss.upload.FileItem;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import app.callback.ThreeStringCallback;
import app.citydata.CityDataLoader;
import com.seltaza.constant.Constant;
import app.dialog.DialogFactory;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.core.common.event.CityEvent;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import app.core.im.session.ActiveCallTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.BeanJson;
import com.seltaza.entity.BeanToolsGenerate;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.PrefsUtils;
import com.seltaza.view.ClearEditText;
import com.fm.openinstall.OpenInstall;
import com.telvebex.wq.photo.widget.PickConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class Activity_Perfect_Profile
        extends Base_BackWhiteActivity
        implements ThreeStringCallback {

    /**
     * Built once in initBirthdayPicker; districtPicker, by contrast, is rebuilt on each
     * showDistrictPicker call.
     */
    TimePickerView birthdayPicker;
    OptionsPickerView districtPicker;

    ClearEditText
            nicknameEdit,
            invitationCodeEdit;
    RoundImageView photoView;
    TextView sexView,
            birthdayView, districtView,
            invitationCodeView;
    Button registerButton;
    View invitationLineView;

    /**
     * Stays -1 until a birthday is accepted by the picker callback.
     */
    int age = -1;
    String nickname, province, city, district, inviteCode;
    int gender;

    /**
     * Ends the session locally by blanking the stored KEY_TOKEN preference and clearing the
     * tracker's token.
     */
    final void clearLoginSession() {
        PrefsUtils.putStringPref("KEY_TOKEN", "");
        ActiveCallTracker.setToken(null);
    }

    /**
     * Calendar months are zero-based. For current year Y, the picker opens on 20 September of Y-20
     * and allows dates from 1 January Y-60 to 31 December Y-18; only the year, month and day
     * wheels are shown.
     */
    private void initBirthdayPicker() {
        int year = AppUtils2.getCurrentYear();
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 20, 8, 20);
        Calendar earliestDate = Calendar.getInstance();
        earliestDate.set(year - 60, 0, 1);
        Calendar latestDate = Calendar.getInstance();
        latestDate.set(year - 18, 11, 31);
        birthdayPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
            // AppUtils2.getAge decides whether the picked date is accepted.
            int ageRes = AppUtils2.getAge(date);
            // When getAge returns -1, the toast shows Constant.AGE_VALUE[0], and both age and the
            // birthday label keep their previous values.
            if (ageRes == -1){
                AppUtils.showToast(String.format(getResources().getString(R.string.age_hint), Constant.AGE_VALUE[0]));
                return;
            }
            age = ageRes;
            birthdayView.setVisibility(View.VISIBLE);
            birthdayView.setText(formatBirthday(date));
        })
                .setDate(startDate)
                .setRangDate(earliestDate, latestDate)
                .setLayoutRes(R.layout.dialog_custom_datetime, v -> {
            //定制View事件
            Button button = (Button) v.findViewById(R.id.btn_confirm);
            // Confirm calls returnData, which fires the date callback above, and then closes the
            // picker; cancel only closes it.
            ClickFilter_Tool.setClickFilter_Listener(button, view1 -> {
                birthdayPicker.returnData();
                birthdayPicker.dismiss();
            });
            button = (Button) v.findViewById(R.id.btn_cancel);
            ClickFilter_Tool.setClickFilter_Listener(button, view -> birthdayPicker.dismiss());
        })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.colorTimeDivide))
                .isCyclic(false)
                .isDialog(false)
                .build();
    }

    /**
     * Gives the yyyy-MM-dd text that the birthday label shows. The register handler later reads
     * that text back and passes it to the upload callback.
     */
    private String formatBirthday(Date date) {
        Logger.logError("choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showBirthdayPicker() {
        birthdayPicker.show();
    }

    /**
     * After registration, reports the event to OpenInstall, checks login and navigates, then posts
     * a CityEvent(100) on the default EventBus.
     */
    final void onRegisterFinished() {
        OpenInstall.reportRegister();
        AppUtils.checkLoginAndNavigate(this);
        CityEvent event = new CityEvent(100);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    protected void handleBackPress() {
        // Leaving needs confirmation in a dialog; only its confirm action finishes the page.
        DialogFactory.showProfileUpdateConfirm(this, () -> finishPage());
    }

    @Override
    protected void onWhiteContent() {
        // Obtained here as well as in showDistrictPicker. The picker shows nothing while the
        // loader's loaded flag is false.
        CityDataLoader.getInstance(this, true);
        // A touch-down anywhere on the container hides the keyboard. Returning false lets the
        // touch continue to its normal handlers.
        findViewById(R.id.rebound_config).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                hideKeyboard();
            }
            return false;
        });
        photoView = (RoundImageView) findViewById(R.id.iv_user_photo);
        // Single square pick; the result arrives in onActivityResult under
        // PickConfig.PICK_REQUEST_CODE.
        ClickFilter_Tool.setClickFilter_Listener(photoView, v -> AppUtils.openImagePickerSimple(Activity_Perfect_Profile.this, true, PickConfig.MODE_SINGLE_PICK, PickConfig.SQUARE, -1));
        nicknameEdit = (ClearEditText) findViewById(R.id.edit_nickname);
        // The nickname field shows its right-hand drawable; the invitation field below has it
        // turned off.
        nicknameEdit.setIsDrawableRight_Display(true);
        AppUtils.setupKeyboardListener(nicknameEdit, null);
        invitationCodeView = (TextView) findViewById(R.id.tv_invitation_code);
        invitationCodeEdit = (ClearEditText) findViewById(R.id.edit_invitation_code);
        invitationCodeEdit.setIsDrawableRight_Display(false);
        AppUtils.setupKeyboardListener(invitationCodeEdit, null);
        invitationLineView = findViewById(R.id.edit_invitation_line);
        sexView = (TextView) findViewById(R.id.tv_sex);
        ClickFilter_Tool.setClickFilter_Listener(sexView, v -> {
            hideKeyboard();
            // The gender choice is handled by GenderClickListener, which is given this activity.
            DialogFactory.showBottomListDialog(this, -1,
                    BeanToolsGenerate.generateSexuality(), new GenderClickListener(this));
        });
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        ClickFilter_Tool.setClickFilter_Listener(birthdayView, v -> {
            hideKeyboard();
            showBirthdayPicker();
        });
        districtView = (TextView) findViewById(R.id.tv_district);
        ClickFilter_Tool.setClickFilter_Listener(districtView, v -> {
            hideKeyboard();
            showDistrictPicker(Activity_Perfect_Profile.this);
        });
        registerButton = (Button) findViewById(R.id.btn_register_finish);
        ClickFilter_Tool.setClickFilter_Listener(registerButton, v -> {
            // Checks run in this order: photo tag, nickname, birthday label, sex label, district
            // label. The first missing one shows its toast and stops, so nothing is uploaded. Only
            // label texts are checked, not the age or gender fields.
            if (null == photoView.getTag(R.id.indexTag)) {
                AppUtils.showToastRes(R.string.hint_input_photo);
                return;
            }
            nickname = nicknameEdit.getText().toString();
            if (null == AppUtils.nullIfBlank(nickname)) {
                AppUtils.showToastRes(R.string.hint_input_nickname);
                return;
            }
            String birthday = birthdayView.getText().toString();
            if (null == AppUtils.nullIfBlank(birthday)) {
                AppUtils.showToastRes(R.string.hint_birthday);
                return;
            }
            String sex = sexView.getText().toString();
            sex = AppUtils.nullIfBlank(sex);
            if (null == sex) {
                AppUtils.showToastRes(R.string.hint_input_sex);
                return;
            }
            String districtText = districtView.getText().toString();
            districtText = AppUtils.nullIfBlank(districtText);
            if (null == districtText) {
                AppUtils.showToastRes(R.string.hint_dialog_district);
                return;
            }
            // For type 1, a stored code equal to "12345678" is replaced by the typed code with
            // every space removed ("AB 12" becomes "AB12"). It stays "12345678" if the field is
            // blank, and any other stored code is kept. Every other type sends an empty code.
            final int type = getIntentValue();
            this.inviteCode = AppUtils2.getInvitationCode();
            if (type == 1){
                if(this.inviteCode.equals("12345678")){
                    //编辑
                    final String editInviteCode = invitationCodeEdit.getText().toString();
                    this.inviteCode = AppUtils.nullIfBlank(editInviteCode) != null ? editInviteCode.replace(" ", "") : "12345678";
                }
            }else{
                this.inviteCode = "";
            }

            ArrayList<FileItem> mFileItemList = new ArrayList<>();
            // Only the avatar is uploaded, under the name "avatar". Its path is the tag set in
            // setPhotoFromPaths.
            FileItem item = new FileItem(photoView.getTag(R.id.indexTag).toString(), "avatar");
            mFileItemList.add(item);
            UploadManager mUploadManager = new UploadManager();
            mUploadManager.upload(this, R.string.http_msg_update_profile, mFileItemList);
            // The birthday label text reaches the callback as a formatted string, not as the age
            // field.
            mUploadManager.setCallback(new PerfectProfileCallback(Activity_Perfect_Profile.this, birthday));
        });
        // Runs after all views are bound, because it toggles the invitation views found above.
        this.updateInvitationVisibility();
        //初始化选择器
        initBirthdayPicker();
    }

    /**
     * Returns false only when type is 1 and the stored code is exactly "12345678". For example,
     * type 2 with that code gives true.
     */
    private boolean isInvitationCodeValid(int type, String invitationCode){
        return type != 1 || !invitationCode.equals("12345678");
    }

    /**
     * The invitation edit field and its line show only in the case where the register handler
     * reads the typed code. The static code label is hidden in every case.
     */
    private void updateInvitationVisibility(){
        if (isInvitationCodeValid(getIntentValue(), AppUtils2.getInvitationCode())) {
            invitationLineView.setVisibility(View.GONE);
            invitationCodeEdit.setVisibility(View.GONE);
        }else{
            invitationLineView.setVisibility(View.VISIBLE);
            invitationCodeEdit.setVisibility(View.VISIBLE);
        }
        invitationCodeView.setVisibility(View.GONE);
    }

    protected void hideKeyboard() {
        AppUtils.hideKeyboard(nicknameEdit, this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image-picker result is handled; any other request or result code falls
        // through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image picker result
                case PickConfig.PICK_REQUEST_CODE: {
                    ArrayList<String> paths = data.getStringArrayListExtra("data");
                    setPhotoFromPaths(paths);
                    return;
                }
            }
        }
    }

    /**
     * Loads the first path into the avatar view and records it as the indexTag. That tag is both
     * the register handler's proof that a photo was picked and the file it uploads.
     */
    private void setPhotoFromPaths(ArrayList<String> paths) {
        new ImageLoader.Builder(this)
                .setUrl(paths.get(0))
                .setPlaceholder(R.mipmap.photo_default)
                .setError(R.mipmap.photo_default)
                .into(this.photoView)
                .build();
        //index值始终为0
        photoView.setTag(R.id.indexTag, paths.get(0));
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_update_profile;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_update_profile;
    }

    /**
     * Reads the key_value extra. The register handler treats 1 as the invitation-code case.
     */
    private int getIntentValue(){
        return getIntent().getExtras().getInt("key_value");
    }

    final boolean getIntentFlag(){
        return getIntent().getExtras().getBoolean("key_boolean");
    }

    final int getIntentText(){
        return getIntent().getExtras().getInt("key_text");
    }

    final void setSexText(@StringRes int res){
        sexView.setText(res);
    }

    /**
     * Builds a three-level picker from the loader's parallel lists: provinces, cities per province
     * and areas per city, indexed by options1, options2 and options3. A level whose list is empty
     * yields "" instead of a name. The picker initially selects positions 6, 0 and 3.
     */
    private void showDistrictPicker(ThreeStringCallback callback) {
        final CityDataLoader dataLoader = CityDataLoader.getInstance(this, true);
        if (!dataLoader.loaded) {
            return;
        }
        List<BeanJson> cities = dataLoader.cities;
        ArrayList<ArrayList<String>> options2Items = dataLoader.cityNames;
        ArrayList<ArrayList<ArrayList<String>>> options3Items = dataLoader.areaNames;
        //弹出选择器
        districtPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx1 = cities.size() > 0
                    ? cities.get(options1).getPickerViewText()
                    : "";
            // The city is looked up only when the province has at least one city. The area is
            // looked up only when that city has at least one area.
            String tx2 = options2Items.size() <= 0 || options2Items.get(options1).size() <= 0
                    ? ""
                    : options2Items.get(options1).get(options2);
            String tx3 = options2Items.size() <= 0
                    || options3Items.get(options1).size() <= 0
                    || options3Items.get(options1).get(options2).size() <= 0
                    ? ""
                    : options3Items.get(options1).get(options2).get(options3);
            callback.onStringsChosen(tx1, tx2, tx3);
        })
                .setLayoutRes(R.layout.dialog_hometown, v -> {
                    //定制View事件
                    Button button = (Button) v.findViewById(R.id.btn_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(button, view1 -> {
                        districtPicker.returnData();
                        districtPicker.dismiss();
                    });
                    button = (Button) v.findViewById(R.id.btn_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(button, view -> districtPicker.dismiss());
                })
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(6, 0, 3)
                .isRestoreItem(false)
                .isDialog(false)
                .build();
        // The three lists must line up by index with the selections that the callback above
        // dereferences.
        districtPicker.setPicker(cities, options2Items, options3Items);
        districtPicker.show();
    }

    @Override
    public void onStringsChosen(String s1, String s2, String s3) {
      // Stores the raw names for the profile. The label shows them combined by
      // AppUtils.getHometown, and that label is what the register check reads.
      province = s1; city = s2; district = s3;
      String districtText = AppUtils.getHometown(s1, s2, s3);
      districtView.setText(districtText);
    }
}
