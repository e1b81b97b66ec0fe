/*
 * Tests DbConnection end to end against a live MariaDB: reads, updates and deletes by index, date
 * and bytes, parseDate, argument checks and a refused login. Before each test the table is
 * truncated, and most tests then load five known rows. Each expected string is the Data of the
 * rows left, joined in index order. The setup SQL runs over the test's own JDBC connection, not
 * through the library.
 */
package db.connection.dbconnection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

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
		// storedBlobsAreFoundByTheirBytes reads its second row back as index 2, so the table must
		// be empty and its numbering must start again at 1.
		sql("TRUNCATE TABLE " + settings.getProperty("DB_TABLE"));
	}

	@Test
	void storedBlobsAreFoundByTheirBytes() {
		byte[] first = bytes("first");
		byte[] second = bytes("second");
		assertTrue(db.addDataByte(first));
		assertTrue(db.addDataByte(second));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Only the day is compared, because the row's time is set on insert and not by the test.
		String today = day.format(new Date());
		for (byte[] data : new byte[][] { first, second }) {
			List<DataConnection> found = db.getDataWhereByte(data);
			assertEquals(1, found.size());
			assertArrayEquals(data, found.get(0).getData());
			assertEquals(today, day.format(found.get(0).getTime()));
		}
		assertArrayEquals(second, db.getDataWhereIndex(2).getData());
	}

	@Test
	void readsByIndexDateAndBytes() throws Exception {
		fill();
		DataConnection second = db.getDataWhereIndex(2);
		assertEquals("b", new String(second.getData()));
		assertEquals(at("2020-01-05 14:30:00"), second.getTime());
		// Index ranges include the lower end and exclude the upper, so (1, 3) gives rows 1 and 2,
		// "ab".
		assertEquals("ab", texts(db.getDataWhereIndex(1, 3)));
		// With fill's rows, 2020-01-05 12:00 matches rows 2 and 3, at 14:30 and 16:00 that day,
		// but not rows 4 and 5 on later days.
		assertEquals("ba", texts(db.getDataWhereDate(at("2020-01-05 12:00:00"))));
		// The lower time is inclusive and the upper exclusive: row 1 at exactly 10:00 is in, and
		// row 4 at 2020-01-06 09:00 is out.
		assertEquals("aba", texts(db.getDataWhereDate(at("2020-01-05 10:00:00"), at("2020-01-06 09:00:00"))));
		assertEquals("aa", texts(db.getDataWhereByte(bytes("a"))));
		assertEquals("ba", texts(db.getDataWhereIndexAndDate(1, 5, at("2020-01-05 12:00:00"))));
		assertEquals("a", new String(db.getDataWhereIndexAndDate(3, at("2020-01-05 12:00:00")).getData()));
		assertEquals("a", new String(db.getDataWhereIndexAndByte(3, bytes("a")).getData()));
		assertNull(db.getDataWhereIndexAndByte(2, bytes("a")));
		// Row 1 holds "a" but its 10:00 time fails the date condition; every condition must hold.
		assertNull(db.getDataWhereIndexDateAndByte(1, at("2020-01-05 12:00:00"), bytes("a")));
		assertEquals("a",
				new String(db.getDataWhereIndexDateAndByte(3, at("2020-01-05 12:00:00"), bytes("a")).getData()));
		assertEquals("a", texts(db.getDataWhereDateAndByte(at("2020-01-05 12:00:00"), bytes("a"))));
		// Row 3 at 16:00 sits on the excluded upper bound, so only row 1 is left.
		assertEquals("a",
				texts(db.getDataWhereDateAndByte(at("2020-01-05 00:00:00"), at("2020-01-05 16:00:00"), bytes("a"))));
	}

	@Test
	void readsThatFindNothingReturnNull() throws Exception {
		fill();
		// Index 9 lies past the five rows and (6, 9) covers none of them, so both reads give null.
		assertNull(db.getDataWhereIndex(9));
		assertNull(db.getDataWhereIndex(6, 9));
		assertNull(db.getDataWhereDate(at("2020-01-08 00:00:00")));
		assertNull(db.getDataWhereByte(bytes("x")));
	}

	@Test
	void updatesWriteTimeAndDataOfTheMatchingRowsOnly() throws Exception {
		fill();
		// Rows 1 and 3 both hold "a", and both take the new data and the new time.
		assertTrue(db.updateDataWhereByte(bytes("a"), new DataConnection(bytes("z"), at("2021-02-03 04:05:06"))));
		assertEquals("zbzcd", contents());
		assertEquals(at("2021-02-03 04:05:06"), db.getDataWhereIndex(3).getTime());
		assertTrue(db.updateDataWhereIndex(2, new DataConnection(bytes("y"), at("2022-01-01 00:00:00"))));
		assertEquals("zyzcd", contents());
		// Rows 4 and 5 both get 2020-01-06 12:00, so the single-date update after this one
		// rewrites both.
		assertTrue(db.updateDataWhereIndex(4, 6, new DataConnection(bytes("x"), at("2020-01-06 12:00:00"))));
		assertEquals("zyzxx", contents());
		assertTrue(db.updateDataWhereDate(at("2020-01-06 10:00:00"),
				new DataConnection(bytes("w"), at("2020-01-09 00:00:00"))));
		assertEquals("zyzww", contents());
		// Rows 1 and 3 carry the 2021 time and change. Row 2 sits exactly on the exclusive upper
		// bound 2022-01-01 and keeps "y".
		assertTrue(db.updateDataWhereDate(at("2021-02-03 04:05:06"), at("2022-01-01 00:00:00"),
				new DataConnection(bytes("v"), at("2023-01-01 00:00:00"))));
		assertEquals("vyvww", contents());
		assertEquals(at("2022-01-01 00:00:00"), db.getDataWhereIndex(2).getTime());
		assertEquals(at("2020-01-09 00:00:00"), db.getDataWhereIndex(5).getTime());
		assertEquals(at("2023-01-01 00:00:00"), db.getDataWhereIndex(1).getTime());
	}

	@Test
	void deletesRemoveTheMatchingRowsOnly() throws Exception {
		assertDeletes("bacd", () -> db.deleteDataWhereIndex(1));
		assertDeletes("acd", () -> db.deleteDataWhereIndex(2, 4));
		assertDeletes("acd", () -> db.deleteDataWhereDate(at("2020-01-05 12:00:00")));
		assertDeletes("cd", () -> db.deleteDataWhereDate(at("2020-01-05 10:00:00"), at("2020-01-06 09:00:00")));
		assertDeletes("bcd", () -> db.deleteDataWhereByte(bytes("a")));
		// Only row 3 is removed, the "a" later on 2020-01-05. The next line's byte-and-date delete
		// removes the same row.
		assertDeletes("abcd",
				() -> db.deleteDataWhereDataConnection(new DataConnection(bytes("a"), at("2020-01-05 12:00:00"))));
		assertDeletes("abcd", () -> db.deleteDataWhereByteAndDate(bytes("a"), at("2020-01-05 12:00:00")));
		assertDeletes("bacd",
				() -> db.deleteDataWhereByteAndDate(bytes("a"), at("2020-01-05 00:00:00"), at("2020-01-05 16:00:00")));
		// Indexes 2 to 4 and the day 2020-01-05 overlap only in rows 2 and 3.
		assertDeletes("acd",
				() -> db.deleteDataWhereIndexAndDate(2, 5, at("2020-01-05 00:00:00"), at("2020-01-06 00:00:00")));
		// Row 3 also holds "a" but falls outside the index range (1, 3), so only row 1 goes.
		assertDeletes("bacd", () -> db.deleteDataWhereIndexDateAndByte(1, 3, at("2020-01-05 00:00:00"),
				at("2020-01-08 00:00:00"), bytes("a")));
	}

	@Test
	void parseDateReadsStoredTimesOnly() {
		// Times are read as yyyy-MM-dd HH:mm:ss in the default time zone. Another layout gives
		// null, while an empty or null string throws.
		assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 5, 14, 30).getTime(),
				DbConnection.parseDate("2020-01-05 14:30:00"));
		assertNull(DbConnection.parseDate("2020/01/05 14:30:00"));
		assertThrows(IllegalArgumentException.class, () -> DbConnection.parseDate(""));
		assertThrows(IllegalArgumentException.class, () -> DbConnection.parseDate(null));
	}

	@Test
	void rejectsAMissingConnectionArgumentOrField() {
		// A DbConnection built without a UserConnection, or with a null table field, throws
		// NullPointerException on its first use.
		assertThrows(NullPointerException.class, () -> new DbConnection().addDataByte(bytes("a")));
		assertThrows(IllegalArgumentException.class, () -> db.getDataWhereIndex(-1));
		assertThrows(IllegalArgumentException.class, () -> db.addDataByte(null));
		assertThrows(NullPointerException.class,
				() -> new DbConnection(user(null, settings.getProperty("DB_PASS"))).addDataByte(bytes("a")));
	}

	@Test
	void aWrongPasswordFailsWithTheErrorOnStderr() {
		DbConnection wrong = new DbConnection(user(settings.getProperty("DB_TABLE"), "wrong"));
		PrintStream stderr = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// System.err is swapped for a buffer to catch what the library prints when a login is
		// refused. It is put back in finally, so later tests print normally.
		System.setErr(new PrintStream(errors, true));
		try {
			assertFalse(wrong.addDataByte(bytes("a")));
			assertNull(wrong.getDataWhereByte(bytes("a")));
		} finally {
			System.setErr(stderr);
		}
		// The captured text is passed as the assertion message, so a failure shows what was
		// printed.
		assertTrue(errors.toString().contains("Access denied"), errors.toString());
	}

	/** Empties the table and stores five rows with indexes 1 to 5: the bytes "abacd". */
	private void fill() throws Exception {
		sql("TRUNCATE TABLE " + settings.getProperty("DB_TABLE"));
		sql("INSERT INTO " + settings.getProperty("DB_TABLE")
				+ " (`Time`, `Data`) VALUES (?, ?), (?, ?), (?, ?), (?, ?), (?, ?)",
				"2020-01-05 10:00:00", "a", "2020-01-05 14:30:00", "b", "2020-01-05 16:00:00", "a",
				"2020-01-06 09:00:00", "c", "2020-01-07 09:00:00", "d");
	}

	/**
	 * Both the boolean result and the rows left over are checked.
	 */
	private void assertDeletes(String left, BooleanSupplier delete) throws Exception {
		fill();
		assertTrue(delete.getAsBoolean());
		assertEquals(left, contents());
	}

	/** The bytes of every row, in the order of their index. */
	private String contents() {
		// Index 0 up to Integer.MAX_VALUE, exclusive, covers every row; an empty table reads as
		// null and so gives an empty string.
		return texts(db.getDataWhereIndex(0, Integer.MAX_VALUE));
	}

	private static String texts(List<DataConnection> rows) {
		StringBuilder text = new StringBuilder();
		for (DataConnection row : rows == null ? List.<DataConnection>of() : rows) {
			text.append(new String(row.getData()));
		}
		return text.toString();
	}

	private static Date at(String time) {
		return DbConnection.parseDate(time);
	}

	private UserConnection user(String field, String pass) {
		return new UserConnection(settings.getProperty("DB_HOST") + ":" + settings.getProperty("DB_PORT"),
				settings.getProperty("DB_NAME"), field, settings.getProperty("DB_USER"), pass);
	}

	/** Runs SQL of the test's own on the table, binding each value in order. */
	private void sql(String query, String... values) throws Exception {
		// Only the URL, user and password are used, so no table name is needed. Each value is
		// bound as a string, and the database converts it to the type of the Time or Data column.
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
		// Uses the platform's default charset, as new String does when rows are read back, so the
		// stored bytes and the compared bytes match.
		return text.getBytes();
	}
}
