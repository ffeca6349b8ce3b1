/*
 * Lets the user attach one picture and a description, then publishes them as a member, team or
 * mood post chosen by the "index" extra (3, 4 or 5). The picture comes from the camera or the
 * gallery, is decoded at reduced size, shown in the preview and saved as a PNG that becomes the
 * field file. Pressing publish sends the post text with that file's name through
 * UtilsHttpData.upTie. Only after that call succeeds does sendPic upload the PNG through UtilsOSS.
 * After the upload it opens MainActivity, deletes the local files and closes. The flag field keeps
 * a second press from sending the post again.
 */
package com.qualevex.gl.activity.general;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.peldevo.gx_sdk.dialog.UtilsDialog;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.help.GetInfo;
import com.qualevex.gl.util.UtilsComPressImage;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsOSS;
import com.qualevex.gl.util_string.CharArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.general_publish_info)
public class PublishInfoAc extends BaseActivityf {

    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Source image of the latest pick: the gallery file path or the camera output file, before
     * compression.
     */
    private File tempFile;
    @ViewInject(value = R.id.publish_info_iv_pic)
    private ImageView publish_info_iv_pic;
    @ViewInject(value = R.id.publish_info_et_des)
    private EditText publish_info_et_des;
    @ViewInject(value = R.id.publish_info_iv_zhao)
    private ImageView publish_info_iv_zhao;
    @ViewInject(R.id.l_bz)
    private LinearLayout l_bz;
    @ViewInject(R.id.r_z)
    private TextView r_z;
    private int position; // 点击类别
    private String gameType; // 服务器类别
    /**
     * Kind of post from the caller: 3 member, 4 team, 5 mood; click and sendPic both branch on it.
     */
    private int index;
    /**
     * imagePath is where the camera app is asked to write; imagePath_resize is the compressed PNG
     * written by saveMyBitmap.
     */
    private String imagePath, imagePath_resize;
    /**
     * file is the picture that will be published and is reassigned on each pick; cameraFile stays
     * null unless the camera was used.
     */
    private File file, cameraFile;
    /**
     * Poster profile read from shared preferences in initParm and sent with every post.
     */
    private String _id, icon, nick, sex;
    private RequestParams params;

    private int flag=0;// 发布按钮点击标识0=没点击，1=点击

    private String txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        l_bz.setVisibility(View.VISIBLE);
        r_z.setVisibility(View.VISIBLE);
        r_z.setText(R.string.publish);
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        position = intent.getIntExtra("position", 0);
        // 初始化信息
        initParm();

    }

    private void initParm() {
        // Builds a placeholder from the stored user id; saveMyBitmap replaces it once a picture is
        // chosen.
        file = new File(Environment.getExternalStorageDirectory(), GetInfo.getSrcName(UtilsSP.getString(this, "_id", "")));
        _id = UtilsSP.getString(this, "_id", "");
        icon = UtilsSP.getString(this, "icon",
                "");
        nick = UtilsSP.getString(this, "nick", "");
        sex = UtilsSP.getString(this, "sex", "");

        // position must be a valid index into CharArray.typeStr; a value outside it throws
        // ArrayIndexOutOfBoundsException during onCreate.
        gameType = CharArray.typeStr[position];
    }

    @Event(value = {R.id.publish_info_iv_zhao, R.id.l_bz, R.id.r_z})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.publish_info_iv_zhao:
                flag = 0;
                // The positive button (拍照) opens the camera and the negative button (相册) opens the
                // gallery picker.
                UtilsDialog.createYesNoWarningDialog(PublishInfoAc.this, 1, null, "选择图片", "拍照", "相册", new UtilsDialog.EnterOrBackDialogListener() {
                    @Override
                    public void onWarningDialogOK(int which) {
                        camera();
                    }

                    @Override
                    public void onWarningDialogCancel(int which) {
                        album();
                    }
                }).show();
                break;
            case R.id.l_bz:// 返回
                flag = 0;
                finish();
                break;
            case R.id.r_z:
                txt = publish_info_et_des.getText().toString();
                // flag becomes 1 once a post is sent, so later presses do nothing until the
                // picture button sets it back to 0. This keeps one tap from sending the post
                // twice; a press refused for a missing picture or text leaves it 0.
                if (flag != 1) {
                    // Before a picture is chosen, file names a file that does not exist (built in
                    // initParm). After compressImage it is the resized PNG that saveMyBitmap wrote.
                    if (file.exists()) {
                        // The loading dialog is shown before the text check; the empty-text branch
                        // hides it again, and after a send it stays up until the upload succeeds.
                        com.qualevex.gl.util.UtilsDialog.showLoading(this);
                        if (UtilsString.stringNoNull(publish_info_et_des.getText().toString())) {
                            flag = 1;
                            // Each branch differs only in the type code passed to upTie: index 3
                            // sends "1", 4 sends "2" and 5 sends "0".
                            if (index == 3) {
                                // 会员
                                sendMember();
                            } else if (index == 4) {
                                // 战队
                                sendTeam();

                            } else if (index == 5) {
                                // 心情
                                sendMood();
                            }
                        } else {
                            com.qualevex.gl.util.UtilsDialog.hideLoading();
                            showToast("写点什么呗！");
                        }
                    } else {
                        showToast("请添加图片！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发布心情
     */
    private void sendMood() {
        // Posts the record with type "0", the profile fields, the stored city (defaulting to 中国),
        // gameType, the picture's file name and txt. Only the success callback is overridden here,
        // so the picture upload starts only after the server accepts the post.
        UtilsHttpData.upTie(
                "0",
                _id,
                icon,
                nick,
                sex,
                UtilsSP.getString(this, "city", "中国"),
                gameType,
                file.getName(),
                txt,
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        // The picture goes up only after the record is stored, under the same file
                        // name the record carries.
                        sendPic();
                    }
                });
    }

    /**
     * 发布战队
     */
    private void sendTeam() {

        UtilsHttpData.upTie("2", _id, icon, nick, sex, UtilsSP.getString(this, "city",
                "中国"), gameType, file.getName(), txt,
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        sendPic();
                    }
                });
    }

    /**
     * 发布会员
     */
    private void sendMember() {

        UtilsHttpData.upTie("1", _id, icon, nick, sex, UtilsSP.getString(this, "city",
                "中国"), gameType, file.getName(), txt,
                new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(
                            CommonBean<ResBean<DataBean>> response) {
                        sendPic();
                    }
                });
    }

    /**
     * 上传帖子图片
     */
    private void sendPic() {

        // Uploads the compressed PNG from its local path, using the same name upTie sent with the
        // post.
        UtilsOSS.upfile(PublishInfoAc.this, file.getName(), file.getPath(),
                new ossCallBack() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        super.onSuccess(request, result);
                        Intent intent = new Intent();

                        // Member and team posts send MainActivity flag 2 and mood posts send flag
                        // 3.
                        if (index == 3 || index == 4) {
                            intent.putExtra("flag", 2);
                        } else if (index == 5) {
                            intent.putExtra("flag", 3);
                        }
                        intent.setClass(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        // Removes the local PNG once the upload has succeeded and nothing here
                        // reads it again.
                        file.delete();
                        // 从相册选图时没有拍照文件
                        if (cameraFile != null) {
                            cameraFile.delete();
                        }
                        // Closes this screen after starting MainActivity, then hides the loading
                        // dialog that click showed.
                        PublishInfoAc.this.finish();
                        com.qualevex.gl.util.UtilsDialog.hideLoading();
                    }
                });
    }

    /**
     * 从相册获取图片
     */
    public void album() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 照相获取图片
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // 判断是否有SD卡
        if (hasSdcard()) {
            String time;
            // Names the camera output by the current time in milliseconds, so each shot gets a new
            // /GL/<millis>.jpeg under external storage.
            time = System.currentTimeMillis() + "";
            imagePath = Environment.getExternalStorageDirectory()
                    + "/GL/" + time + ".jpeg";
            cameraFile = new File(imagePath);
            // Creates the GL folder when it is missing so the camera app can write the file.
            if (!cameraFile.exists()) {
                File path = cameraFile.getParentFile();
                path.mkdirs();
            }
            // Without a mounted SD card no EXTRA_OUTPUT is set, and onActivityResult ignores the
            // camera result in that case.
            uri = Uri.fromFile(cameraFile);
            // 存储到SD卡
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        }

        // Both paths use request code PHOTO_REQUEST_CAMERA, which onActivityResult matches.
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; a read-only mount or an unmounted
     * card returns false.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result needs only a returned Intent with a Uri and does not check resultCode.
        // A camera result needs RESULT_OK and a mounted card, and it reads the path that camera()
        // stored.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                if (uri != null) {
                    UtilsComPressImage utilsComPressImage = new UtilsComPressImage(
                            this);
                    // Resolves the picker's content Uri to a filesystem path so the file can be
                    // decoded by path.
                    tempFile = new File(utilsComPressImage.getRealPathFromURI(uri));
                    compressImage(tempFile, publish_info_iv_pic);
                }

            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // Reads back the file named in camera(), because the camera app wrote to that path.
            if (hasSdcard() && resultCode == RESULT_OK) {
                tempFile = new File(imagePath);
                compressImage(tempFile, publish_info_iv_pic);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 压缩后保存到SDCard
     */


    public void compressImage(File source, ImageView v) {

        // Decodes a downsampled copy aimed at 480 by 640, so a large photo is not loaded at full
        // size.
        Bitmap bm = UtilsComPressImage.decodeSampledBitmapFromFile(
                source.getAbsolutePath(), 480, 640);

        // The same downsampled bitmap is shown in the preview and written out, so the preview
        // matches what is uploaded.
        v.setImageBitmap(bm);
        saveMyBitmap(bm);

    }

    /**
     * 保存图片到SDCard
     *
     * @param mBitmap 图片位图
     */

    public void saveMyBitmap(Bitmap mBitmap) {
        // Uses a millisecond timestamp so repeated picks write separate PNGs instead of
        // overwriting one.
        String time = System.currentTimeMillis() + "";
        imagePath_resize = Environment.getExternalStorageDirectory()
                + "/GL/" + time + ".png";
        // Appends each saved path followed by ";", so two picks give "a.png;b.png;".
        sb_imagePath.append(imagePath_resize + ";");
        // Reassigning file here makes the publish button check and upload this PNG.
        file = new File(imagePath_resize);
        if (!file.exists()) {
            File path = file.getParentFile();
            path.mkdirs();
        }

        FileOutputStream fOut = null;
        try {

            fOut = new FileOutputStream(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the stream cannot open, no bitmap is written and file still names the new path,
            // so publish shows the missing-picture toast.
            return;
        }

        // PNG is lossless, so Android ignores the quality argument of 100.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

        try {

            // Flush and close are caught separately so a failed flush still lets close run.
            fOut.flush();

        } catch (IOException e) {

            e.printStackTrace();

        }

        try {

            fOut.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * Collects every compressed PNG path saved during this screen, in the order they were saved.
     */
    private StringBuilder sb_imagePath = new StringBuilder();

}
