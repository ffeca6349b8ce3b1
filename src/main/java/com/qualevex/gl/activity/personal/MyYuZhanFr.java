/*
 * A fragment that lists posts from getYongYueTie under a header of avatar, sex icon and background
 * image, and lets the user replace the background from the gallery or the camera. onViewCreated
 * reads the cached id, icon and sex from UtilsSP, and then data() requests the profile, whose
 * background goes through the handler, and the post list. A background change runs as a chain. The
 * dialog choice sets fromAlbum and launches a picker, onActivityResult compresses the result into
 * a PNG held in file, upBeijingImage registers its name with the server, sendBeiJingIcon uploads
 * it through UtilsOSS, and the handler shows it and deletes the temporary copies. The fields file,
 * cameraFile and fromAlbum carry state between these stages.
 */
package com.qualevex.gl.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.peldevo.gx_sdk.dialog.UtilsDialog;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.adapter.MyPKAD;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.util.UtilsComPressImage;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsOSS;
import com.qualevex.gl.util.UtilsSetListViewHeight;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_personal_my_yuezhan)
public class MyYuZhanFr extends BaseFragmentf {

    @ViewInject(R.id.my_yuezhan_list)
    private ListView my_yuezhan_list;
    @ViewInject(R.id.my_yuezhan_background)
    private ImageView my_yuezhan_background;
    @ViewInject(R.id.my_yuezhan_icon)
    private ImageView my_yuezhan_icon;
    @ViewInject(R.id.my_yuezhan_sex)
    private ImageView my_yuezhan_sex;

    /**
     * Read once when the view is created; the profile request and the background upload both send
     * this value.
     */
    private String _id;
    private MyPKAD ad;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _id = (String) UtilsSP.get(getContext(), "_id", "");
        GetSrcToView.getIcon(UtilsSP.getString(getActivity(), "icon", ""), my_yuezhan_icon);
        // Only "1" and "0" set an icon; any other value leaves the image from the layout
        // unchanged.
        if (UtilsSP.get(getActivity(), "sex", "").equals("1")) {
            my_yuezhan_sex.setImageResource(R.drawable.sex_man);
        } else if (UtilsSP.get(getActivity(), "sex", "").equals("0")) {
            my_yuezhan_sex.setImageResource(R.drawable.sex_woman);
        }

        data();
    }

    private void data() {
        // 获得背景图片
        UtilsHttpData.getMyInfo(_id, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
                // 传递背景图
                Message msg = handler.obtainMessage();
                // The profile result is routed through the handler, which was built on the thread
                // that created the fragment, so the background is applied on that thread.
                msg.what = LOAD_MY_INFO;
                msg.obj = result.getRes().getData();
                handler.sendMessage(msg);
            }
        });
        // 获得约战帖
        UtilsHttpData.getYongYueTie(new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
                // This is kept in a field because item_click reads it; it stays null until this
                // callback has run.
                list = result.getRes().getData();
                ad = new MyPKAD(getActivity(), list);
                my_yuezhan_list.setAdapter(ad);
                // The height is recalculated from the rows after the adapter is attached, so it
                // matches the loaded items.
                UtilsSetListViewHeight.setListViewHeightBasedOnChildren(my_yuezhan_list);
            }
        });
    }

    private List<DataBean> list;

    @Event(value = R.id.my_yuezhan_list, type = AdapterView.OnItemClickListener.class)
    private void item_click(AdapterView<?> parent, View view, int position, long id) {
        // As in MyMoodAC, the row is looked up by id; the mark of 1 identifies this list to
        // DetailInfoAc.
        DataBean en = list.get((int) id);
        Intent intent = new Intent();
        intent.setClass(getActivity(), DetailInfoAc.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("en", en);
        intent.putExtras(bundle);
        intent.putExtra("mark", 1);
        startActivity(intent);
    }

    @Event({R.id.my_yuezhan_background})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_yuezhan_background:
                // The dialog's OK button is labelled for the album and its cancel button for the
                // camera, so the cancel callback is the camera path.
                UtilsDialog
                        .createYesNoWarningDialog(getActivity(), 1, null, "更换背景", "相册", "拍照",
                                new UtilsDialog.EnterOrBackDialogListener() {

                                    @Override
                                    public void onWarningDialogOK(int dialogId) {
                                        // 相册
                                        fromAlbum = 1;
                                        // Set to 1 before opening the gallery. The handler deletes
                                        // cameraFile only while the flag is still 0, that is after a
                                        // camera shot.
                                        album();
                                    }

                                    @Override
                                    public void onWarningDialogCancel(int dialogId) {
                                        // 拍照
                                        fromAlbum = 0;
                                        camera();
                                    }
                                }).show();
                break;
        }
    }

    // 从相册中获取图片
    public void album() {
        // The picked image's Uri comes back in data.getData() under PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private File tempFile;

    // 拍照获取图片
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            // The photo is named with the current time in milliseconds under GL on external
            // storage, and parent folders are created if they are missing.
            String timeStamp = System.currentTimeMillis() + "";
            imagePath = Environment.getExternalStorageDirectory() + "/GL/" + timeStamp + ".jpeg";
            cameraFile = new File(imagePath);
            if (!cameraFile.exists()) {
                File path = cameraFile.getParentFile();
                path.mkdirs();
            }
            // EXTRA_OUTPUT makes the camera write its full-size photo to cameraFile. Without
            // mounted storage the intent lacks it, and imagePath keeps its previous value.
            Uri uri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    private boolean hasSdcard() {
        // Returns true only when the state equals MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // 回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                // The gallery branch does not check resultCode; it goes ahead only when both the
                // Intent and its Uri are non-null.
                if (data != null) {
                    // 获得图片的uri
                    Uri uri = data.getData();
                    if (uri != null) {
                        UtilsComPressImage utilsComPressImage = new UtilsComPressImage(getActivity());
                        // The content Uri is resolved to a file path, which is then used as the
                        // source for compression.
                        tempFile = new File(utilsComPressImage.getRealPathFromURI(uri));
                        // 压缩图片
                        compressImage(tempFile, my_yuezhan_background);
                    }
                }
                break;
            case PHOTO_REQUEST_CAMERA:
                // The camera branch needs RESULT_OK and storage that is still mounted, and it
                // reads the path that camera() stored.
                if (hasSdcard() && resultCode == Activity.RESULT_OK) {
                    tempFile = new File(imagePath);
                    compressImage(tempFile, my_yuezhan_background);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sleeps 2000 ms on its own thread and does nothing else; starting it does not delay the
     * caller.
     */
    public class MyThread extends Thread {
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private File cameraFile;
    private File file;
    private String imagePath;
    private String imagePath_resize;
    /**
     * SET_BACK_IMAGE is sent after the OSS upload succeeds, and LOAD_MY_INFO after the profile
     * fetch.
     */
    private final int SET_BACK_IMAGE = 1;
    private final int LOAD_MY_INFO = 2;

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            DataBean data;
            switch (msg.what) {
                // The image is shown by the uploaded file's name, which is the same name sent to
                // the server and used as the OSS key.
                case SET_BACK_IMAGE:
                    // 显示背景图片
                    GetSrcToView.getPic(file.getName(), my_yuezhan_background);
                    // 删除临时图片
                    file.delete();
                    // cameraFile is the camera's full-size shot. It is removed only on the camera
                    // path.
                    if (fromAlbum == 0) {
                        //在SD中删除缓存图片
                        cameraFile.delete();
                    }
                    // Reset after every completed upload, whichever picker was used.
                    fromAlbum = 0;
                    break;
                case LOAD_MY_INFO:
                    data = (DataBean) msg.obj;
                    // Shows the background file name that the profile carries.
                    GetSrcToView.getPic(data.getBeijingimage(), my_yuezhan_background);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Every saved resize path is appended here, followed by ";", for as long as the fragment
     * lives.
     */
    private StringBuilder sb_imagePath = new StringBuilder();

    /**
     * 压缩图片,并存储在sd中
     *
     * @param source
     * @param imgTarget
     */
    public void compressImage(File source, ImageView imgTarget) {
        // 压缩图片
        Bitmap bitmap = UtilsComPressImage
                .decodeSampledBitmapFromFile(source.getAbsolutePath(), 480, 640);
        // 保存压缩后的图片
        saveMyBitmap(bitmap);
        // compressImage does not wait for this thread; the exists check below runs at once.
        new MyThread().start();
        // 上传背景图（saveMyBitmap 打不开文件时没有写出图片，不上传）
        if (file.exists()) {
            upBeijingImage();
        }

    }

    private int fromAlbum = 0;

    /**
     * 上传背景图
     */
    private void upBeijingImage() {
        // The server is told the file name first, and the OSS upload starts only once that call
        // succeeds.
        UtilsHttpData.upBeiJingImage(_id, file.getName(),
                new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
                    @Override
                    public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
                        // 图片上传服务器成功，oss上传图片
                        sendBeiJingIcon();
                    }
                });
    }

    /**
     * oss 上传服务器
     */
    private void sendBeiJingIcon() {
        // The local file's name is used as the object key, and the handler later displays the
        // image by that same name.
        UtilsOSS.upfile(getActivity(), file.getName(), file.getPath(), new ossCallBack() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                super.onSuccess(request, result);
                Message msg = handler.obtainMessage();
                msg.what = SET_BACK_IMAGE;
                handler.sendMessage(msg);
            }
        });
    }

    public void saveMyBitmap(Bitmap mBitmap) {
        String timeStamp = System.currentTimeMillis() + "";
        // Each save gets a new millisecond-named PNG path, so earlier resized files are not
        // overwritten.
        imagePath_resize = Environment.getExternalStorageDirectory() + "/GL/" + timeStamp + ".png";
        sb_imagePath.append(imagePath_resize + ";");
        // file is assigned before the stream is opened, so when opening fails it points to a path
        // that was never written, and compressImage then skips the upload.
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
            return;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        // Flush and close failures are only logged; they do not stop the upload that follows.
        try {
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
}
