/*
 * Uploads a file to an Alibaba Cloud OSS bucket. The endpoint, key pair and bucket name are read
 * once from the app's base configuration when the class is first loaded, so Applications must
 * already hold that configuration by then. Each upfile call builds a new client with plain
 * access-key credentials. It then starts an asynchronous put, and its progress and result go to
 * the given callback.
 */
package com.qualevex.gl.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.hx.Applications;

public class UtilsOSS {
    //上传文件接口地址
    private static final String upurl = Applications.getInstance().getBaseEN().getServerlist().getDebug().getUpurl();
    //密钥
    private static final String Access_Key = Applications.getInstance().getBaseEN().getServerlist().getDebug().getAccess_Key();
    private static final String Access_Secret = Applications.getInstance().getBaseEN().getServerlist().getDebug().getAccess_Secret();
    //bucket的名字
    private static final String upname = Applications.getInstance().getBaseEN().getServerlist().getDebug().getUpname();

    /**
     * 初始化服务
     *
     * @param context
     */
    private static OSS initialization(Context context) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(Access_Key, Access_Secret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        OSS oss = new OSSClient(context, upurl, credentialProvider, conf);
        return oss;
    }

    /**
     * @param context
     * @param fileName 上传文件名
     * @param filePath 上传文件完整名
     * @param callBack
     */
    public static void upfile(Context context, String fileName, String filePath, ossCallBack callBack) {
        // fileName becomes the object key in the bucket; filePath is the local file that is
        // uploaded.
        PutObjectRequest put = new PutObjectRequest(upname, fileName, filePath);
        initialization(context).asyncPutObject(put, callBack);
    }

}
