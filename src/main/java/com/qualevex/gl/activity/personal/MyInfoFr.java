/*
 * A profile screen for the signed-in user shows their info and up to three mood images, and lets
 * them change the background and avatar and add or delete up to eight personal images. An edit
 * starts at a click, whose dialog sets LOAD_IMAGE and IS_CAMERA and opens the camera or the album.
 * onActivityResult hands the chosen image to compressImage, and saveMyBitmap writes a resized copy
 * to the field file. sendImage then picks the server call and the OSS upload by LOAD_IMAGE. Each
 * upload callback posts a message to handler, which updates the views on the handler's thread and
 * deletes the temporary files. The steps share file, LOAD_IMAGE, IS_CAMERA, imageList and
 * laParams, so only one edit should be in flight at a time.
 */
package com.qualevex.gl.activity.personal;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.peldevo.gx_sdk.dialog.UtilsDialog;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.vv.sdk.utils.UtilJump;
import com.qualevex.gl.R;
import com.qualevex.gl.adapter.MyUserInfoImageAdapter;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.help.GetInfo;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.util.UtilsComPressImage;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsLookImages;
import com.qualevex.gl.util.UtilsOSS;
import com.qualevex.gl.util_string.AConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated by xUtils from the ContentView annotation, and each ViewInject field is
 * bound to the view with the given id before onViewCreated runs.
 */
@ContentView(R.layout.main_personal_my_info)
public class MyInfoFr extends BaseFragmentf {

    @ViewInject(R.id.iv_personinfo_add_image)
    private ImageView person_add_image;
    @ViewInject(R.id.noScrollgridview)
    private GridView person_gridview;
    @ViewInject(R.id.personl_head)
    private ImageView personl_head;
    @ViewInject(R.id.personl_sex)
    private ImageView personl_sex;
    @ViewInject(R.id.personl_user_name)
    private TextView personl_user_name;
    @ViewInject(R.id.personl_user_autograph)
    public TextView personl_user_autograph;
    @ViewInject(R.id.personl_user_corps)
    public TextView personl_user_corps;
    @ViewInject(R.id.personl_regist_time)
    private TextView personl_regist_time;
    @ViewInject(R.id.personl_beijingimage)
    private ImageView personl_beijingimage;
    @ViewInject(R.id.personl_user)
    private LinearLayout personl_user;
    @ViewInject(R.id.title)
    private RelativeLayout title;
    /**
     * Holds the server names of the user's personal images in display order; adding, deleting and
     * the image viewer all index into this list, so it must stay in step with the grid adapter
     * built over it.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Every OSS success callback resets it to 0 once its upload finishes.
     */
    private int LOAD_IMAGE = 0; // 1：我的图片；2：背景图；3：头像
    String headimage;
    @ViewInject(R.id.mood_gridview)
    private GridView mood_image;
    /**
     * Filled only with the first three mood image sources returned by loadMood.
     */
    private ArrayList<String> moodList = new ArrayList<String>();
    @ViewInject(R.id.personl_next)
    private ImageView personl_next;
    @ViewInject(R.id.personl_btn_my_game)
    private Button personl_btn_my_game;
    /**
     * Set to 1 on the camera path. The handler then deletes cameraFile, the full-size camera original,
     * and resets this to 0. Album picks leave it unchanged.
     */
    private int IS_CAMERA = 0;

    /**
     * Runs after xUtils has injected the views, so init can use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * _id must be read before file is built from it and before the requests below use it. The file
     * made here is replaced by saveMyBitmap before any upload.
     */
    private void init() {
        personl_user.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        _id = (String) UtilsSP.get(getContext(), "_id", "");
        file = new File(Environment.getExternalStorageDirectory(), GetInfo.getSrcName(_id));
        data();
        loadMood();
    }

    /**
     * 加载心情
     */
    private void loadMood() {
        UtilsHttpData.getMyAll(_id, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResArrayBean<DataBean>> commonBean) {
                List<DataBean> list = commonBean.getRes().getData();
                for (int i = 0; i < list.size(); i++) {
                    // Indices 0, 1 and 2 pass, so a list of five entries yields three sources and
                    // a list of one yields one.
                    if (i <= 2) {
                        moodList.add(list.get(i).getSrc());
                    }
                }
                mood_image.setAdapter(new MyUserInfoImageAdapter(getContext(), moodList));
            }
        });

    }

    /**
     * 请求用户信息
     */
    private void data() {
        // The response arrives in a callback, so it is handed to handler rather than written to
        // the views here.
        UtilsHttpData.getMyInfo(UtilsSP.getString(getActivity(), "_id", ""), new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResBean<DataBean>> commonBean) {
                Message msg = handler.obtainMessage();
                msg.what = LOAD_USER_INFO;
                msg.obj = commonBean.getRes().getData();
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * The message codes handler switches on: 1 fills the profile, 2 shows a new background, 3
     * refreshes the personal grid, 4 reloads the avatar.
     */
    private static final int LOAD_USER_INFO = 1;
    private static final int SET_IMAGE_BITMAP = 2;
    private static final int LOAD_MY_IMAGE = 3;
    private static final int SET_IMAGE_HEAD = 4;

    /**
     * 接受消息
     */
    Handler handler = new Handler(new Handler.Callback() {
        // handler is created with the fragment, so it runs on that thread's looper and every view
        // update from the network callbacks passes through here. Returning false lets the Handler
        // go on with its default handling.
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_USER_INFO:
                    // This is the record from data(). Appending "000" to the registration time
                    // turns its seconds into the milliseconds that miaoToTime parses.
                    DataBean dataBean = (DataBean) msg.obj;
                    // 昵称
                    personl_user_name.setText(dataBean.getNick());
                    // 注册时间
                    personl_regist_time.setText(miaoToTime(dataBean.getRetime() + "000"));
                    headimage = dataBean.getIcon();
                    GetSrcToView.getIcon(headimage, personl_head);

                    // 性别："1" 为男
                    if (UtilsSP.get(getActivity(), "sex", "").equals("1")) {
                        // The sex icon comes from the "sex" preference and not from dataBean, and
                        // any value other than "1" shows the woman icon.
                        personl_sex.setImageResource(R.drawable.sex_man);
                    } else {
                        personl_sex.setImageResource(R.drawable.sex_woman);
                    }
                    // 签名
                    String mood = dataBean.getMood();
                    if (mood == null || mood.equals("")) {
                        personl_user_autograph.setText("无");
                    } else {
                        personl_user_autograph.setText(mood);
                    }
                    // 所在军团
                    String corps = dataBean.getZdname();
                    if (corps == null || corps.equals("")) {
                        personl_user_corps.setText("无");
                    } else {
                        personl_user_corps.setText(corps);
                    }
                    // 我的图片（服务器没有列表时按空列表）
                    List<String> list = dataBean.getMyimage() != null ? dataBean.getMyimage() : new ArrayList<String>();
                    // The list is always non-null here, because a missing server list was replaced
                    // by an empty one above.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            imageList.add(list.get(i).toString());
                        }
                        // The grid is one row wide, with one 320-pixel column per image, so three
                        // images give a width of 960 and three columns. The same LayoutParams
                        // object is kept in laParams and changed again after adds and deletes.
                        laParams = person_gridview.getLayoutParams();
                        laParams.width = imageList.size() * 320;
                        person_gridview.setNumColumns(imageList.size());
                        person_gridview.setLayoutParams(laParams);
                        myUserInfoImageAdapter = new MyUserInfoImageAdapter(getActivity(), imageList);
                        person_gridview.setAdapter(myUserInfoImageAdapter);
                        // A long press asks for confirmation, and only OK deletes the image at
                        // that position.
                        person_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                                           long id) {
                                UtilsDialog.createYesNoWarningDialog(getContext(), 1,
                                        null, "是否删除图片", "确定", "取消", new UtilsDialog.EnterOrBackDialogListener() {
                                            @Override
                                            public void onWarningDialogOK(int id) {
                                                deleteImage(position);
                                            }

                                            @Override
                                            public void onWarningDialogCancel(int id) {

                                            }
                                        }).show();
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                        person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Builds full URLs each time it is clicked, so the viewer always
                                // matches the current imageList. It then opens at the tapped
                                // position.
                                imageUrls = new String[imageList.size()];
                                for (int i = 0; i < imageList.size(); i++) {
                                    imageUrls[i] = AConstants.PIC_GET_URL + imageList.get(i);
                                }
                                UtilsLookImages utilsImages = new UtilsLookImages(getActivity(), imageUrls);
                                utilsImages.lookImage(position);
                            }
                        });

                        // 背景图
                        String beiJingImage = dataBean.getBeijingimage();
                        // Both a null and an empty background name leave the current background
                        // image in place.
                        if (beiJingImage != null && !beiJingImage.equals("")) {
                            GetSrcToView.getPic(beiJingImage, personl_beijingimage);
                        }
                    }
                    break;
                case SET_IMAGE_BITMAP:
                    GetSrcToView.getPic(file.getName(), personl_beijingimage);
                    // file is the resized copy made by saveMyBitmap, removed once uploaded and
                    // shown. cameraFile is removed too when the photo came from the camera.
                    file.delete();
                    // IS_CAMERA is set only on camera paths, so album picks leave their source
                    // picture alone. Resetting it keeps the next album pick from deleting a stale
                    // cameraFile.
                    if (IS_CAMERA == 1) {
                        cameraFile.delete();
                        IS_CAMERA = 0;
                    }
                    break;
                case LOAD_MY_IMAGE:
                    // 刷新
                    myUserInfoImageAdapter.notifyDataSetChanged();
                    // The grid has one column per image, and its width grows by 320 for each one.
                    laParams.width = imageList.size() * 320;
                    person_gridview.setNumColumns(imageList.size());
                    //     设置完删除图片
                    file.delete();
                    if (IS_CAMERA == 1) {
                        cameraFile.delete();
                        IS_CAMERA = 0;
                    }
                    break;
                case SET_IMAGE_HEAD:
                    //   清除缓存
                    x.image().clearMemCache();
                    x.image().clearCacheFiles();

                    // The avatar is uploaded under the key stored in the "icon" preference, so its
                    // URL does not change. The image caches cleared above make this load fetch the
                    // new content instead of the old cached picture.
                    String iconUrl = UtilsSP.getString(getActivity(), "icon", "");
                    GetSrcToView.getIcon(iconUrl, personl_head);
                    //     设置完删除图片
                    file.delete();
                    if (IS_CAMERA == 1) {
                        cameraFile.delete();
                        IS_CAMERA = 0;
                    }
                default:
                    break;
            }
            // Returning false lets the Handler fall back to its own handling as well.
            return false;
        }
    });

    /**
     * Created in LOAD_USER_INFO, so adds and deletes that refresh it rely on the profile having
     * loaded first.
     */
    private MyUserInfoImageAdapter myUserInfoImageAdapter;
    /**
     * Taken from person_gridview in LOAD_USER_INFO and changed in place later to resize the grid.
     */
    private ViewGroup.LayoutParams laParams;
    private String[] imageUrls;
    /**
     * The user id from the "_id" preference, used by the uploads and by the list requests.
     */
    private String _id;

    /**
     * xUtils routes clicks on these five views here.
     */
    @Event(value = {R.id.personl_beijingimage, R.id.personl_head, R.id.iv_personinfo_add_image, R.id.personl_next, R.id.personl_btn_my_game})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.personl_beijingimage:
                // For background and avatar, the first button ("拍照") opens the camera and sets
                // IS_CAMERA, and the second ("相册") opens the album.
                UtilsDialog.createYesNoWarningDialog(getContext(), 1, null, "更换背景", "拍照", "相册", new UtilsDialog.EnterOrBackDialogListener() {
                    @Override
                    public void onWarningDialogOK(int id) {
                        LOAD_IMAGE = 2;
                        IS_CAMERA = 1;
                        camera();
                    }

                    @Override
                    public void onWarningDialogCancel(int id) {
                        LOAD_IMAGE = 2;
                        album();
                    }
                }).show();
                break;
            case R.id.personl_head:
                UtilsDialog.createYesNoWarningDialog(getContext(), 3, null, "更换头像", "拍照", "相册", new UtilsDialog.EnterOrBackDialogListener() {
                    @Override
                    public void onWarningDialogOK(int id) {
                        LOAD_IMAGE = 3;
                        IS_CAMERA = 1;
                        camera();
                    }

                    @Override
                    public void onWarningDialogCancel(int id) {
                        LOAD_IMAGE = 3;
                        album();
                    }
                }).show();
                break;
            case R.id.iv_personinfo_add_image:
                // The limit is eight personal images: with eight already, only a toast appears and
                // no dialog opens.
                if (imageList.size() >= 8) {
                    showToast("最多上传八张图片！");
                    return;
                } else {
                    // Here the buttons are swapped compared with the dialogs above: OK opens the
                    // album and Cancel opens the camera.
                    UtilsDialog.createYesNoWarningDialog(getContext(), 2, null, "请选择", "相册", "拍照", new UtilsDialog.EnterOrBackDialogListener() {
                        @Override
                        public void onWarningDialogOK(int id) {
                            LOAD_IMAGE = 1;
                            album();
                        }

                        @Override
                        public void onWarningDialogCancel(int id) {
                            LOAD_IMAGE = 1;
                            IS_CAMERA = 1;
                            camera();
                        }
                    }).show();
                }
                break;
            case R.id.personl_next:
                UtilJump.jump2Act(getContext(), MyMoodAC.class);
                break;
            case R.id.personl_btn_my_game:
                showToast("跳转我的游戏");
                Intent intent = new Intent();
                // MyGamesAc receives the user id as the "extra" string.
                intent.putExtra("extra", UtilsSP.getString(getActivity(), "_id", ""));
                intent.setClass(getActivity(), MyGamesAc.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 发送数据
     */
    private void sendImage() {
        // LOAD_IMAGE must already be set by the click dialog, and file must hold the freshly saved
        // copy. Each branch registers the name with the server first and then uploads the bytes to
        // OSS.
        if (LOAD_IMAGE == 1) {
            // The new name joins the local list before the server call, so the grid shows it once
            // LOAD_MY_IMAGE refreshes the adapter.
            imageList.add(file.getName());
            LogUtil.i(imageList.toString());

            // Builds a JSON-style array of quoted names: ["a.png","b.png"] for two entries, or
            // "[]" for none.
            String images = "[";
            for (int i = 0; i < imageList.size(); i++) {
                if (i == 0) {
                    images += "\"" + imageList.get(i) + "\"";
                } else {
                    images += ",\"" + imageList.get(i) + "\"";
                }
            }
            images += "]";
            //     上传图片
            UtilsHttpData.upMyImage(_id, images, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
                @Override
                public void onSuccessData(CommonBean<ResArrayBean<DataBean>> resArrayBean) {
                    sendIcon();
                }
            });
            // Personal images end here; the OSS upload continues in sendIcon once the list call
            // succeeds.
            return;
        } else if (LOAD_IMAGE == 2) {
            // The background name is saved on the server, and then sendBeiJingIcon uploads the
            // file under that same name.
            UtilsHttpData.upBeiJingImage(_id, file.getName(), new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
                @Override
                public void onSuccessData(CommonBean<ResArrayBean<DataBean>> resArrayBean) {
                    sendBeiJingIcon();
                }
            });
        } else if (LOAD_IMAGE == 3) {
            // The avatar needs no server call here, because it reuses the OSS key held in the
            // "icon" preference.
            sendHeadIcon();
        }
    }

    /**
     * 删除图片并上传新的图片列表
     */
    private void deleteImage(final int position) {
        // The image leaves the local list before the request, and the new list sent to the server
        // is built from what remains.
        imageList.remove(position);
        // Same bracketed, quoted format as in sendImage; deleting the only image sends "[]".
        String images = "[";
        for (int i = 0; i < imageList.size(); i++) {
            if (i == 0) {
                images += "\"" + imageList.get(i) + "\"";
            } else {
                images += ",\"" + imageList.get(i) + "\"";
            }
        }
        images += "]";
        UtilsHttpData.upMyImage(_id, images, new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
            @Override
            public void onSuccessData(CommonBean<ResArrayBean<DataBean>> resArrayBean) {
                showToast("删除成功！");
                // The grid is refreshed only after the server accepts the shorter list; the width
                // shrinks by 320 and the column count by one.
                myUserInfoImageAdapter.notifyDataSetChanged();
                laParams.width = imageList.size() * 320;
                person_gridview.setNumColumns(imageList.size());
            }
        });
    }

    /**
     * 发送头像之OSS
     */
    private void sendHeadIcon() {
        // The OSS object key is the stored icon name and the content is the local resized file;
        // success clears LOAD_IMAGE and posts SET_IMAGE_HEAD.
        UtilsOSS.upfile(getActivity(), UtilsSP.getString(getActivity(), "icon", ""), file.getPath(), new ossCallBack() {
            @Override
            public void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
                super.onSuccess(oSSRequest, oSSResult);
                LOAD_IMAGE = 0;
                Message msg = handler.obtainMessage();
                msg.what = SET_IMAGE_HEAD;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 发送背景图之OSS
     */
    private void sendBeiJingIcon() {
        // Uploads under the file's own name, which upBeiJingImage has already saved on the server,
        // and then posts SET_IMAGE_BITMAP.
        UtilsOSS.upfile(getActivity(), file.getName(), file.getPath(), new ossCallBack() {
            @Override
            public void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
                super.onSuccess(oSSRequest, oSSResult);
                LOAD_IMAGE = 0;
                Message msg = handler.obtainMessage();
                msg.what = SET_IMAGE_BITMAP;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发送内容之OSS
     */
    private void sendIcon() {
        // Uploads under the name already added to imageList, and then posts LOAD_MY_IMAGE to
        // refresh the grid.
        UtilsOSS.upfile(getActivity(), file.getName(), file.getPath(), new ossCallBack() {
            @Override
            public void onSuccess(OSSRequest oSSRequest, OSSResult oSSResult) {
                super.onSuccess(oSSRequest, oSSResult);
                LOAD_IMAGE = 0;
                Message msg = handler.obtainMessage();
                msg.what = LOAD_MY_IMAGE;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 相册
     */
    public void album() {
        // Any image type may be picked; the result returns with PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * The full-size camera original, deleted by the handler after an upload when IS_CAMERA is 1.
     */
    private File cameraFile;

    /**
     * 相机
     */
    public void camera() {
        // The caller sets LOAD_IMAGE and IS_CAMERA before this call.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            // A millisecond timestamp gives each photo its own name under the GL folder of
            // external storage.
            String time = System.currentTimeMillis() + "";
            imagePath = Environment.getExternalStorageDirectory()
                    + "/GL/" + time + ".jpeg";
            File file = cameraFile = new File(imagePath);
            // Only the parent folder is created; the camera app writes the file itself through the
            // EXTRA_OUTPUT uri.
            if (!file.exists()) {
                file = file.getParentFile();
                file.mkdirs();
            }

            Uri uri = Uri.fromFile(cameraFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Without mounted storage the intent carries no output uri, and onActivityResult then
        // skips the camera result.
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED, so read-only or absent storage gives
     * false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    /**
     * Collects every resized path written by saveMyBitmap, each followed by ";".
     */
    private StringBuilder sb_imagePath = new StringBuilder();
    /**
     * The source picture handed to compressImage, from the album path or the camera path.
     */
    private File tempFile;
    /**
     * Set in camera() and read back in onActivityResult, so the camera result does not depend on
     * the returned intent.
     */
    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album path checks only for returned data and a uri, not resultCode, so a cancelled
        // pick with no data does nothing.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // 从相册返回的数据
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                if (uri != null) {
                    UtilsComPressImage utilsComPressImage = new UtilsComPressImage(getActivity());
                    // The content uri is turned into a filesystem path so the bitmap can be
                    // decoded from a file.
                    tempFile = new File(utilsComPressImage.getRealPathFromURI(uri));
                    compressImage(tempFile, personl_beijingimage);
                }
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // 从相机返回的数据
            if (hasSdcard() && resultCode == Activity.RESULT_OK) {
                // The camera result is taken only on RESULT_OK and only with storage mounted,
                // matching how camera() set imagePath.
                tempFile = new File(imagePath);
                compressImage(tempFile, personl_beijingimage);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Path of the latest resized PNG, which also becomes the OSS name through file.
     */
    private String imagePath_resize;
    /**
     * Shared by the whole upload flow: saveMyBitmap sets it, sendImage and the send methods read
     * its name and path, and the handler deletes it.
     */
    private File file;

    public void compressImage(File source, ImageView imageView) {
        // The requested bounds passed to the sampled decode; they choose how far the source is
        // scaled down, so a large photo loads at a fraction of its full size.
        int widthPixels = 480;
        int heightPixels = 640;
        Bitmap bitmap = UtilsComPressImage.decodeSampledBitmapFromFile(source.getAbsolutePath(), widthPixels,
                heightPixels);
        // This replaces the field file with the new PNG path; the existence check below relies on
        // that.
        saveMyBitmap(bitmap);
        // The sleeping thread is started and not joined, so the upload check below runs at once.
        new MyThread().start();
        // saveMyBitmap writes no file when it cannot open one; then nothing is sent.
        if (file.exists()) {
            sendImage();
        }
    }

    /**
     * 保存bitmap
     */
    public void saveMyBitmap(Bitmap mBitmap) {
        String time = System.currentTimeMillis() + "";
        imagePath_resize = Environment.getExternalStorageDirectory() + "/GL/" + time + ".png";
        sb_imagePath.append(imagePath_resize + ";");
        file = new File(imagePath_resize);
        if (!file.exists()) {
            File dir = file.getParentFile();
            dir.mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The stream is closed even when the flush fails, since each step has its own try
            // block.
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 休眠2秒的线程
     */
    public class MyThread extends Thread {
        /**
         * Only sleeps for 2000 ms and then ends; nothing in the shown code waits on it.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 毫秒时间戳转日期
     */
    public static String miaoToTime(String time) {
        // The input must be a decimal millisecond count; anything else makes parseLong throw
        // NumberFormatException.
        long millis = Long.parseLong(time);
        Date d = new Date(millis);
        // The date is formatted with the device's default time zone, so the same timestamp can
        // show a different day on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(d);
        return date;
    }

}
