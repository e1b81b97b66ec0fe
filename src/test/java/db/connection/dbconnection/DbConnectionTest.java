package db.connection.dbconnection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the library against the MariaDB that db/start-mariadb.sh starts, with the settings of
 * db/local.env. Each test starts from an empty table.
 */
class DbConnectionTest {

	private final Properties settings = new Properties();
	private DbConnection db;

	@BeforeEach
	void emptyTable() throws Exception {
		try (FileReader reader = new FileReader("db/local.env")) {
			settings.load(reader);
		}
		db = new DbConnection(user(settings.getProperty("DB_TABLE"), settings.getProperty("DB_PASS")));
		sql("TRUNCATE TABLE " + settings.getProperty("DB_TABLE"));
	}

	@Test
	void storedBlobsAreFoundByTheirBytes() {
		byte[] first = bytes("first");
		byte[] second = bytes("second");
		assertTrue(db.addDataByte(first));
		assertTrue(db.addDataByte(second));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (byte[] data : new byte[][] { first, second }) {
			List<DataConnection> found = db.getDataWhereByte(data);
			assertEquals(1, found.size());
			assertArrayEquals(data, found.get(0).getData());
			assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(found.get(0).getTime()));
		}
		assertArrayEquals(second, db.getDataWhereIndex(2).getData());
	}

	private UserConnection user(String field, String pass) {
		return new UserConnection(settings.getProperty("DB_HOST") + ":" + settings.getProperty("DB_PORT"),
				settings.getProperty("DB_NAME"), field, settings.getProperty("DB_USER"), pass);
	}

	/** Runs SQL of the test's own on the table, binding each value in order. */
	private void sql(String query, String... values) throws Exception {
		UserConnection conn = user(null, settings.getProperty("DB_PASS"));
		try (Connection connection = DriverManager.getConnection(conn.getUrl(), conn.getUser(), conn.getPass());
				PreparedStatement statement = connection.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			statement.execute();
		}
	}

	private static byte[] bytes(String text) {
		return text.getBytes();
	}
}
