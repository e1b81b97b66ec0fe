package db.connection.dbconnection;

import java.util.Date;

/**
 * untuk membuat stream data BLOB
 * 
 * */
public class DataConnection {

	private byte[] dataBlob;
	private Date time;
	
	public DataConnection(){
		// Default is a zero-filled 100-byte buffer stamped with the current time.
		dataBlob = new byte[100];
		time = new Date();
	}
	public DataConnection(byte[] data, Date tanggal){
		// Keeps the caller's array itself, so later changes to it show up in getData; setData does
		// the same.
		dataBlob = data;
		time = tanggal;
	}
	
	
	
	/**
	 * getter untuk DataConnection 
	 * 
	 * @return	Date
	 */
	
	public Date getTime(){
		return time;
	}
	
	/**
	 * getter untuk data BLOB
	 * 
	 * @return	byte[]
	 */
	public byte[] getData(){
		return dataBlob;
	}
	
	/** 
	 * setter untuk DataConnection 
	 * 
	 * @param tanggal Date
	 */
	public void setTime( Date tanggal){
		time = tanggal;
	}
	
	/**
	 * setter untuk data BLOB
	 * 
	 * @param data	byte[]
	 */
	public void setData(byte[] data){
		dataBlob = data;
	}
	
	
}
