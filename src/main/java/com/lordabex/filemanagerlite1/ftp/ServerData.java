/*
 * A Parcelable record of one FTP server's connection settings, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must use the same field order: address,
 * user, password, port, mode, user_dir, server_dir. Changing one without the other would mix up
 * fields when the record is read back.
 */
package com.lordabex.filemanagerlite1.ftp;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerData implements Parcelable {	
	public String address;
	public String password;
	public String user;
	public String user_dir;
	public String server_dir;
	public int port;
	public int mode;
	
	/**
	 * Leaves every string null and both port and mode at zero.
	 */
	public ServerData() {};
	
	/**
	 * The parameter order differs from the field declaration order, so callers must follow this
	 * signature.
	 */
	public ServerData(String address, String user, String password, int port, int mode, String user_dir, String server_dir) {
		this.address = address;
		this.user = user;
		this.password = password;
		this.port = port;
		this.mode = mode;
		this.user_dir = user_dir;
		this.server_dir = server_dir;		
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<ServerData> CREATOR = new Parcelable.Creator<ServerData>() {
		public ServerData createFromParcel(Parcel in) {
		    return new ServerData(in);
		}
		
		public ServerData[] newArray(int size) {
			return new ServerData[size];
		}
	};
	
	public ServerData(Parcel in) {
		address = in.readString();
		user = in.readString();
		password = in.readString();
		port = in.readInt();
		mode = in.readInt();
		user_dir = in.readString();
		server_dir = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeString(user);
		dest.writeString(password);
		dest.writeInt(port);
		dest.writeInt(mode);
		dest.writeString(user_dir);
		dest.writeString(server_dir);
	}
	
	
}
