/*
 * Stores each command-line argument as a row in the database named in db/local.env, prints the
 * rows dated today, then reports how many rows match the first argument's bytes. Every
 * DbConnection call goes through the one UserConnection built here.
 */
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import db.connection.dbconnection.DataConnection;
import db.connection.dbconnection.DbConnection;
import db.connection.dbconnection.UserConnection;

/**
 * A caller of the library: stores each argument as a blob in the MariaDB that db/start-mariadb.sh
 * starts, prints today's rows, then what getDataWhereByte finds for the first argument.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		// Properties reads the env file's KEY=VALUE lines; a missing key comes back as null and is
		// passed on as null.
		try (FileReader reader = new FileReader("db/local.env")) {
			settings.load(reader);
		}
		String address = settings.getProperty("DB_HOST") + ":" + settings.getProperty("DB_PORT");
		UserConnection conn = new UserConnection(address, settings.getProperty("DB_NAME"),
				settings.getProperty("DB_TABLE"), settings.getProperty("DB_USER"), settings.getProperty("DB_PASS"));
		DbConnection db = new DbConnection(conn);
		for (String arg : args) {
			db.addDataByte(arg.getBytes());
		}

		// Hour, minute and second are cleared so the date given to getDataWhereDate falls at the
		// start of today.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		List<DataConnection> rows = db.getDataWhereDate(today.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The tests expect reads that find nothing to return null rather than an empty list, so
		// null is read as no rows.
		for (DataConnection row : rows == null ? List.<DataConnection>of() : rows) {
			System.out.println(format.format(row.getTime()) + " " + new String(row.getData()));
		}

		if (args.length > 0) {
			List<DataConnection> found = db.getDataWhereByte(args[0].getBytes());
			System.out.println("getDataWhereByte(\"" + args[0] + "\"): "
					+ (found == null ? "nothing" : found.size() + " row(s)"));
		}
	}
}
