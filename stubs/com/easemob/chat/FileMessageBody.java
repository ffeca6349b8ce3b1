// Stand-in for the EaseMob chat SDK 2.x (com.easemob.chat.FileMessageBody): a file message's file —
// its name, where it is kept on the server (remote URL and the secret sent with its download) and
// where it goes on this device (local path).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class FileMessageBody extends MessageBody implements Parcelable {

    private final String fileName;
    private final String remoteUrl;
    private final String localUrl;
    private final String secret;

    public FileMessageBody(String fileName, String remoteUrl, String localUrl, String secret) {
        this.fileName = fileName;
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
        this.secret = secret;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
        dest.writeString(secret);
    }

    public static final Parcelable.Creator<FileMessageBody> CREATOR = new Parcelable.Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel in) {
            return new FileMessageBody(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
