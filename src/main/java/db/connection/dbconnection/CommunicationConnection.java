package db.connection.dbconnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sends the SQL that DbConnection builds to the database that UserConnection names. Each byte
 * array is bound in order to the ? placeholders; every call opens its own connection and closes
 * it. A refused statement is reported on stderr.
 */
public class CommunicationConnection {

	private UserConnection _conn;

	public CommunicationConnection(UserConnection conn) {
		_conn = conn;
	}

	/**
	 * Returns true when the database ran the statement, false when it refused it.
	 */
	public boolean sendSql(String query, byte[]... data) {
		// Each call opens its own connection; leaving the try closes the statement first, then the
		// connection.
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
			bind(statement, data);
			statement.execute();
			return true;
		} catch (ClassNotFoundException | SQLException e) {
			// Only the message is printed; the caller sees false and no stack trace.
			System.err.println(e.getMessage());
			return false;
		}
	}

	/**
	 * Returns one DataConnection for each row, from its Data and Time columns; an empty list when
	 * there is none or the database refused the query.
	 */
	public List<DataConnection> sendSqlList(String query, byte[]... data) {
		try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
			bind(statement, data);
			List<DataConnection> list = new ArrayList<DataConnection>();
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					// Time is read as text in yyyy-MM-dd HH:mm:ss; parseDate returns null for text
					// in any other pattern.
					Date time = DbConnection.parseDate(result.getString("Time"));
					list.add(new DataConnection(result.getBytes("Data"), time));
				}
			}
			return list;
		} catch (ClassNotFoundException | SQLException e) {
			System.err.println(e.getMessage());
			return new ArrayList<DataConnection>();
		}
	}

	private Connection connect() throws ClassNotFoundException, SQLException {
		// A driver class that cannot be found is reported and answered like a refused statement.
		Class.forName(_conn.getJdbcDriver());
		return DriverManager.getConnection(_conn.getUrl(), _conn.getUser(), _conn.getPass());
	}

	private static void bind(PreparedStatement statement, byte[]... data) throws SQLException {
		for (int i = 0; i < data.length; i++) {
			// JDBC parameters count from 1, so data[0] fills the first ?.
			statement.setBytes(i + 1, data[i]);
		}
	}
}
