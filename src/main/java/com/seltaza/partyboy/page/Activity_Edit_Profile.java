/*
 * Edits the signed-in user's profile. Each row is filled from PartyBoyManager's user info, and new
 * values come back from pickers, bottom-list dialogs or child pages and are written into that
 * row's content TextView. On save, onTextSubmit reads every value back from those views and
 * requires birthday, mark, emotion, constellation and character to be non-blank. It then queues
 * the new local background images, followed by a newly picked avatar, for upload. When the upload
 * returns, requestSaveUrls merges the kept remote background paths with the returned URLs, splits
 * off the avatar URL and builds the update request; the response is stored as user info and the
 * page closes. pickMode, province/city/area and age are fields shared between the pickers and the
 * save step.
 */
package com.seltaza.partyboy.page;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.callback.ActionCallback;
import app.callback.ThreeStringCallback;
import app.citydata.CityDataLoader;
import com.seltaza.constant.Constant;
import app.util.image.ImageLoader;
import app.log.Logger;
import app.net.api.RequestApi;
import app.nine_grid.NineGridAdapter;
import app.nine_grid.NineGridUtils;
import com.seltaza.listen.viewclick.ClickFilter_Tool;
import com.seltaza.core.customdialog.DialogBottom;
import app.dialog.DialogFactory;
import app.oss.upload.FileItem;
import app.oss.upload.UploadCallback2;
import app.oss.upload.UploadManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltaza.app.PartyBoyManager;
import com.seltaza.core.customdialog.bean.Bean_DialogBottom;
import com.seltaza.core.page.Base_BackWhiteActivity;
import com.seltaza.entity.BeanJson;
import com.seltaza.entity.BeanToolsGenerate;
import com.seltaza.entity.BeanUserMine;
import com.seltaza.entity.EntityLocalImage;
import com.seltaza.partyboy.R;
import com.seltaza.utils.AppUtils;
import com.seltaza.utils.AppUtils2;
import com.seltaza.utils.LabelGridView;
import com.seltaza.utils.ThreadUtils;
import com.telvebex.wq.photo.widget.PickConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 个人资料的编辑
 */
public class Activity_Edit_Profile extends Base_BackWhiteActivity
        implements ActionCallback, ThreeStringCallback {
    // 图片选择的用途：1 头像，2 背景图片
    private int pickMode = -1;
    /**
     * Stays -1 until a birthday that getAge accepts is chosen on this page. The value is sent
     * with the profile as it stands.
     */
    private int age = -1;
    /**
     * Set only by onStringsChosen. Until the hometown picker is used they stay null and are sent
     * that way, even though the row shows the hometown taken from user info.
     */
    private String province, city, area;
    /**
     * Content TextViews of the setting rows, found through findContentView in onWhiteContent.
     * onTextSubmit takes the values to save straight from their text, so whatever a row shows is
     * what gets sent.
     */
    TextView nicknameView, birthdayView,
            markView, hometownView, emotionView, constellationView, characterView;
    /**
     * Holds the local path of a newly picked avatar under the R.id.indexTag tag. A null tag means
     * the avatar was not changed, so no avatar file is uploaded and avatarUrl stays null.
     */
    RoundImageView avatarView;
    /**
     * Rebuilt on each showHometownPicker call. The custom layout's buttons reach it through this
     * field.
     */
    OptionsPickerView hometownPicker;
    /**
     * Built once at the end of onWhiteContent. Its confirm and cancel buttons read this field, so
     * it must be assigned before either can be tapped.
     */
    TimePickerView birthdayPicker;
    /**
     * Holds EntityLocalImage items that mix remote images already on the server with local ones
     * picked on this page. isLocalImage separates the two at save time.
     */
    NineGridAdapter imageAdapter;

    private void createBirthdayPicker() {
        int year = AppUtils2.getCurrentYear();
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the default selection is month index 7 (August), day
        // 20, twenty years before the current year. The range below runs from 1 January sixty
        // years back to 31 December eighteen years back.
        selectedDate.set(year - 20, 7, 20);// 默认选中的时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 60, 0, 01);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year - 18, 11, 31);
        birthdayPicker = new TimePickerBuilder(this, (date, v) -> {
            // getAge returns -1 for a rejected date. In that case only a toast is shown, and the
            // previous age and displayed birthday are kept.
            int ag = AppUtils2.getAge(date);
            if (ag == -1) {
                AppUtils.showToast(String.format(getResources().getString(R.string.age_hint),
                        Constant.AGE_VALUE[0]));
            }
            else {
                age = ag;
                birthdayView.setVisibility(View.VISIBLE);
                birthdayView.setText(formatDate(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_custom_datetime, v -> {
                    // Confirm calls returnData, which fires the select listener above, and then
                    // dismisses. Cancel only dismisses, so age and the birthday row stay as they
                    // were.
                    final Button tvSubmit = v.findViewById(R.id.btn_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(tvSubmit, v1 -> {
                        birthdayPicker.returnData();
                        birthdayPicker.dismiss();
                    });
                    final Button tvCancel = v.findViewById(R.id.btn_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(tvCancel, v12 -> birthdayPicker.dismiss());
                })
                .setContentTextSize(16)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0,0,0,40,0,-40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.colorTimeDivide))
                .isCyclic(false)
                .isDialog(false)
                .build();
    }

    private void showBirthdayPicker() {
        birthdayPicker.show();
    }

    private void openMarkEditor(String text) {
        Bundle bundle = new Bundle();
        // A null or empty text is passed as "", so the editor always gets a string. Its result
        // comes back in onActivityResult under request code 1002.
        if (AppUtils.isEmpty(text)) {
            bundle.putString("key_text", "");
        }
        else {
            bundle.putString("key_text", text);
        }
        AppUtils.startActivityForResultWithBundle(this,
                Activity_Edit_Mark.class, 1002, bundle);
    }

    private void openNameEditor(String name) {
        Bundle bundle = new Bundle();
        // Same normalisation as openMarkEditor. The result comes back under request code 1001.
        if (AppUtils.isEmpty(name)) {
            bundle.putString("key_text", "");
        }
        else {
            bundle.putString("key_text", name);
        }
        AppUtils.startActivityForResultWithBundle(this,
                Activity_Edit_Name.class, 1001, bundle);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.page_edit_profile;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_edit_profile;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.colorSettingBg;
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.btn_save;
    }

    @Override
    protected void onTextSubmit() {
        // The order of this list matters. Local background images come first in grid order and the
        // avatar, if any, is last, and requestSaveUrls relies on that when it splits the returned
        // URLs.
        ArrayList<FileItem> list = new ArrayList<>();
        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
            EntityLocalImage imageItem = (EntityLocalImage) imageAdapter.getImages().get(i);
            // Remote images are not uploaded again. They are added by path when the save request
            // is built.
            if (imageItem.isLocalImage())
                list.add(new FileItem(imageItem.getImgPath(), "background"));
        }
        // The nickname needs no blank check here, because Activity_Edit_Name only returns
        // non-blank text.
        String nickname = nicknameView.getText().toString();
        // The tag is non-null only after setAvatar has run for a new pick.
        Object avatar = avatarView.getTag(R.id.indexTag);
        if (avatar != null) {
            list.add(new FileItem(avatar.toString(), "avatar"));
        }
        String birthday = birthdayView.getText().toString();
        if (AppUtils.nullIfBlank(birthday) == null) {
            AppUtils.showToastRes(R.string.hint_input_birthday);
            return;
        }
        String mark = markView.getText().toString();
        if (AppUtils.nullIfBlank(mark) == null) {
            AppUtils.showToastRes(R.string.hint_input_mark);
            return;
        }
        String emotion = emotionView.getText().toString();
        if (AppUtils.nullIfBlank(emotion) == null) {
            AppUtils.showToastRes(R.string.hint_select_emotion);
            return;
        }
        String constellation = constellationView.getText().toString();
        if (AppUtils.nullIfBlank(constellation) == null) {
            AppUtils.showToastRes(R.string.hint_select_constellation);
            return;
        }
        String character = characterView.getText().toString();
        if (AppUtils.nullIfBlank(character) == null) {
            AppUtils.showToastRes(R.string.hint_select_character);
            return;
        }
        UploadManager manager = new UploadManager();
        manager.upload(this, R.string.http_msg_update_profile, list);
        manager.setCallback(new UploadCallback2() {
            @Override
            public retrofit2.Call<String> requestSaveUrls(ArrayList<String> urls) {
                // Stays null when no new avatar was picked.
                String avatarUrl = null;
                ArrayList urlList = new ArrayList();
                if (!NineGridUtils.isNullOrEmpty(urls)) {
                    // 头像最后上传，对应返回列表的最后一个地址
                    if (avatar != null) {
                        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
                            EntityLocalImage imageItem = (EntityLocalImage) imageAdapter.getImages().get(i);
                            if (!imageItem.isLocalImage())
                                urlList.add(imageItem.getImgPath());
                        }
                        // Example: two kept remote images, three new local images and a new avatar
                        // give four URLs. urlList gets the two remote paths and then urls 0 to 2,
                        // and urls 3 becomes avatarUrl. Kept remote images always come before new
                        // ones, whatever their grid order.
                        for (int i = 0; i < urls.size() - 1; i++) {
                            urlList.add(urls.get(i));
                        }
                        avatarUrl = urls.get(urls.size() - 1);
                    }
                    else {
                        for (int i = 0; i < imageAdapter.getImages().size(); i++) {
                            EntityLocalImage imageItem = (EntityLocalImage) imageAdapter.getImages().get(i);
                            if (!imageItem.isLocalImage())
                                urlList.add(imageItem.getImgPath());
                        }
                        for (int i = 0; i < urls.size(); i++) {
                            urlList.add(urls.get(i));
                        }
                    }
                }
                return RequestApi.updateProfile(urlList,
                        nickname, avatarUrl, birthday, mark, province, city, area,
                        emotion, constellation, character, age);
            }

            @Override
            public void onResponse(JSONObject result) {
                // The "data" object of the response is stored through saveUserInfo before the page
                // finishes, so later readers of the user info see the new profile.
                JSONObject data = result.getJSONObject("data");
                //保存用户信息
                AppUtils.saveUserInfo(data, false);
                ThreadUtils.post(() -> {
                    AppUtils.showToastRes(R.string.hint_upload_success);
                });
                finishPage();
            }
        });
    }

    @Override
    protected void onWhiteContent() {
        //背景图片列表布局
        LabelGridView gridView = findViewById(R.id.gw);
        //获取我的信息
        BeanUserMine mine = PartyBoyManager.getInstance().getUserInfo();
        ArrayList<EntityLocalImage> list = new ArrayList<>();
        // Passing this as the adapter's ActionCallback makes onAction below the handler that opens
        // the background picker.
        imageAdapter = new NineGridAdapter(list, this, this);
        //添加背景图片
        NineGridUtils.addRemoteImages(imageAdapter, mine.getBackground());
        //绑定适配器
        NineGridUtils.bindAdapter(gridView, imageAdapter, 5);
        // nickname
        AppUtils.setupLoginAndSettings(this, R.id.edit_nickname, R.string.edit_nickname,
                mine.getName(), () -> {
                    openNameEditor(nicknameView.getText().toString());
                }, true);
        nicknameView = findContentView(R.id.edit_nickname);
        // photo
        AppUtils.setupUserItemView(this, R.id.edit_user_photo, R.string.edit_photo,
                mine.getAvatar(), () -> {
                    pickMode = 1;
                    AppUtils.openImagePickerSimple(this, true, PickConfig.MODE_SINGLE_PICK, PickConfig.SQUARE, -1);
                }, true);
        avatarView = findAvatarView(R.id.edit_user_photo);
        // gender
        String female = getResources().getString(R.string.dialog_female);
        // The gender row has no click handler, so it only displays the value. Sex 1 shows male and
        // any other value shows female.
        AppUtils.setupLoginAndSettings(this, R.id.edit_gender, R.string.edit_gender,
                mine.getSex() == 1 ? getResources().getString(R.string.dialog_male) : female, null, true);
        // birthday
        AppUtils.setupLoginAndSettings(this, R.id.edit_birthday, R.string.edit_birthday,
                mine.getBirthday(), () -> showBirthdayPicker(), true);
        birthdayView = findContentView(R.id.edit_birthday);
        // mark
        AppUtils.setupLoginAndSettings(this, R.id.edit_mark, R.string.edit_mark,
                mine.getMark(), () -> openMarkEditor(markView.getText().toString()), false);
        markView = findContentView(R.id.edit_mark);
        // hometown
        AppUtils.setupLoginAndSettings(this, R.id.edit_hometown, R.string.edit_hometown,
                AppUtils.getHometown(
                        mine.getProvince(), mine.getCity(), mine.getArea()),
                () -> showHometownPicker(this), true);
        hometownView = findContentView(R.id.edit_hometown);
        // emotion
        AppUtils.setupLoginAndSettings(this, R.id.edit_emotion, R.string.edit_emotion,
                mine.getEmotion(), () -> showOptionsDialog(R.id.edit_emotion), true);
        emotionView = findContentView(R.id.edit_emotion);
        // constellation
        AppUtils.setupLoginAndSettings(this, R.id.edit_constellation, R.string.edit_constellation,
                mine.getConstellation(), () -> showOptionsDialog(R.id.edit_constellation), true);
        constellationView = findContentView(R.id.edit_constellation);
        // character
        AppUtils.setupLoginAndSettings(this, R.id.edit_character, R.string.edit_character,
                mine.getCharacters(), () ->
                    AppUtils.startActivityForResultWithBundle(this,
                            Activity_Character.class,
                            1004,
                            null)
                , true);
        characterView = findContentView(R.id.edit_character);
        //初始化生日选择器
        createBirthdayPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker or editor, change nothing.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case PickConfig.PICK_REQUEST_CODE: // 图片选择结果
                    ArrayList<String> list = data.getStringArrayListExtra("data");
                    // pickMode is set just before each picker opens: 1 for the avatar row, 2 for
                    // onAction. Any other value drops the result.
                    switch (pickMode) {
                        case 1:
                            setAvatar(list);
                            break;
                        case 2:
                            setBackgroundImages(list);
                            break;
                    }
                    break;
                case 1001:
                    String nickname = data.getStringExtra("key_text");
                    nicknameView.setVisibility(View.VISIBLE);
                    nicknameView.setText(nickname);
                    break;
                case 1002:
                    String mark = data.getStringExtra("key_text");
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(mark);
                    break;
                case 1004:
                    String characters = data.getStringExtra("key_text");
                    characterView.setVisibility(View.VISIBLE);
                    characterView.setText(characters);
                    break;
            }
    }

    /**
     * Reaches into the row layout for its iv_user_photo child. The row id must point at a layout
     * that has one.
     */
    private RoundImageView findAvatarView(int layoutId) {
        return (RoundImageView) findViewById(layoutId).findViewById(R.id.iv_user_photo);
    }

    private void setAvatar(ArrayList<String> imgUrls) {
        // Only the first path is used; the avatar picker opens in single-pick mode.
        new ImageLoader.Builder(this)
                .setUrl(imgUrls.get(0))
                .setPlaceholder(R.mipmap.default_square)
                .setError(R.mipmap.default_square)
                .into(avatarView)
                .build();
        // Storing the path is what makes onTextSubmit upload the avatar.
        avatarView.setTag(R.id.indexTag, imgUrls.get(0));
    }

    @Override
    public void onAction() {
        pickMode = 2;
        // getRemainingSlots caps how many more backgrounds can be picked, so the grid cannot go
        // over its limit.
        AppUtils.openImagePickerSimple(this, true, PickConfig.MODE_MULTIP_PICK, PickConfig.FIXED_ORIGINAL, imageAdapter.getRemainingSlots());
    }

    private void setBackgroundImages(ArrayList<String> imgUrls) {
        // Added as local images, so the next save uploads them.
        NineGridUtils.addLocalImages(imageAdapter, imgUrls);
    }

    /**
     * 日期转换
     */
    private String formatDate(Date date) {
        Logger.logError("choice date millis: " + date.getTime());
        // This yyyy-MM-dd text is what the birthday row shows and what onTextSubmit sends as the
        // birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private TextView findContentView(int layoutId) {
        return (TextView) findViewById(layoutId).findViewById(R.id.tv_content);
    }


    private void showOptionsDialog(int viewId) {
        // An unknown viewId falls back to the emotion items.
        int arrayId = R.array.emotion_items;
        switch (viewId) {
            case R.id.edit_emotion:
                arrayId = R.array.emotion_items;
                break;
            case R.id.edit_constellation:
                arrayId = R.array.constellation_items;
                break;
            case R.id.edit_character:
                arrayId = R.array.character_items;
                break;
        }
        // The item list is built from the chosen string array resource. Selecting an item writes
        // its text into the row that matches the viewId captured here.
        DialogFactory.showBottomListDialog(this, -1, BeanToolsGenerate.generateArrays(this, arrayId),
                new DialogBottom.ClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bean_DialogBottom bean_dialogBottom = (Bean_DialogBottom) adapter.getItem(position);
                switch (viewId) {
                    case R.id.edit_emotion:
                        emotionView.setVisibility(View.VISIBLE);
                        emotionView.setText(bean_dialogBottom.getText());
                        break;
                    case R.id.edit_constellation:
                        constellationView.setVisibility(View.VISIBLE);
                        constellationView.setText(bean_dialogBottom.getText());
                        break;
                    case R.id.edit_character:
                        characterView.setVisibility(View.VISIBLE);
                        characterView.setText(bean_dialogBottom.getText());
                        break;
                }
            }

            @Override
            public void Cancel() {

            }
        });
    }

    private void showHometownPicker(ThreeStringCallback callback) {
        CityDataLoader loader = CityDataLoader.getInstance(this, true);
        // If the city data has not finished loading, nothing is shown and the user has to tap
        // again.
        if (!loader.loaded) {
            return;
        }
        List<BeanJson> jsonBeans = loader.cities;
        ArrayList<ArrayList<String>> cities = loader.cityNames;
        ArrayList<ArrayList<ArrayList<String>>> districts = loader.areaNames;
        hometownPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Each level falls back to "" when its list is empty, so a missing city or district
            // still gives three strings to the callback.
            String province = jsonBeans.size() > 0 ?
                    jsonBeans.get(options1).getPickerViewText() : "";
            String city = cities.size() > 0 && cities.get(options1).size() > 0 ?
                    cities.get(options1).get(options2) : "";
            String area = cities.size() > 0 && districts.get(options1).size() > 0 &&
                    districts.get(options1).get(options2).size() > 0 ?
                    districts.get(options1).get(options2).get(options3) : "";
            callback.onStringsChosen(province, city, area);
        })
                .setLayoutRes(R.layout.dialog_hometown, v -> {
                    final Button tvSubmit = v.findViewById(R.id.btn_confirm);
                    ClickFilter_Tool.setClickFilter_Listener(tvSubmit, v1 -> {
                        hometownPicker.returnData();
                        hometownPicker.dismiss();
                    });
                    final Button tvCancel = v.findViewById(R.id.btn_cancel);
                    ClickFilter_Tool.setClickFilter_Listener(tvCancel, v12 -> hometownPicker.dismiss());
                })
                .setLineSpacingMultiplier(2.5f)
                .setSelectOptions(6, 0, 3)
                .isRestoreItem(false)
                .isDialog(false).build();
        // The three lists must be nested to match: cities per province and districts per city. The
        // picker indexes them by options1, options2 and options3.
        hometownPicker.setPicker(jsonBeans, cities, districts);
        hometownPicker.show();
    }

    @Override
    public void onStringsChosen(String province, String city, String area) {
        // Kept for onTextSubmit, which sends these raw parts; the row shows them joined by
        // getHometown.
        this.province = province;
        this.city = city;
        this.area = area;
        String hometown = AppUtils.getHometown(province, city, area);
        hometownView.setVisibility(View.VISIBLE);
        hometownView.setText(hometown);
    }
}
