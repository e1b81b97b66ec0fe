package db.connection.dbconnection;

/**
 * class untuk JDBC URL : identitas administrator
 * 
 * 
 */
public class UserConnection {

	static final String JDBC_DRIVER = "com.mysql.jdbc.Driver";
	private String _dbUrl;
	
	private String _field;
	private String _ip;
	private String _user;
	private String _pass;
	private String _title;
	
	
	

	public UserConnection(String ip, String title, String field, String user, String pass){
		_ip = ip;
		_field = field;
		_user = user;
		_pass = pass;
		_title = title;
		
		_dbUrl = "jdbc:mysql://" + _ip + "/"+ _title;
	}
	
	/**
	 * Leaves ip, title and URL null, so getUrl returns null until setIp or setTitle; setting only
	 * one puts the text "null" in the URL.
	 */
	public UserConnection(String user, String pass){
		_user = user;
		_pass = pass;
	}

	
	/**
	 * method untuk setter alamat server database
	 * @param ip : alamat server database
	 */
	public void setIp(String ip){
		_ip = ip;
		// Rebuilt here and in setTitle so the URL stays in step; field never enters the URL.
		_dbUrl = "jdbc:mysql://" + _ip + "/"+ _title;
	}
	
	/**
	 * method untuk setter field identitas pengguna database 
	 * @param field
	 */
	public void setField(String field){
		_field = field;
	}
	
	/**
	 * method untuk setter nama database 
	 * @param title : nama database
	 */
	public void setTitle(String title){
		_title = title;
		_dbUrl = "jdbc:mysql://" + _ip + "/"+ _title;
	}

	
	/**
	 * method untuk mengembalikan username
	 */
	public String getUser(){
		return _user;
	}
	
	/**
	 * method untuk mengembalikan password
	 */
	public String getPass(){
		return _pass;
	}
	
	/**
	 * method untuk mengembalikan jdbc URL
	 */
	public String getUrl(){
		return _dbUrl;
	}
	
	/**
	 * method untuk mengembalikan jdbc DRIVER
	 */
	public String getJdbcDriver(){
		return JDBC_DRIVER;
	}
	
	/**
	 * method untuk mengembalikan field identitas pengguna database
	 */
	public String getField(){
		return _field;
	}
}
