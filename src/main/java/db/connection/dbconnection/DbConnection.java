/*
 * Builds SQL text for one table, whose name comes from the UserConnection's getField, and passes
 * it to a CommunicationConnection to run. Each method checks, in order, the connection, its own
 * arguments and the table name, and throws before any SQL is built. Table names, index bounds and
 * formatted timestamps are joined into the text, while byte arrays are bound as ? parameters.
 * Single-date methods cover the span from the given instant to the next midnight, and two-bound
 * methods use a half-open span [start, end). Writes return sendSql's boolean, and reads return the
 * first row, the list, or null when nothing matched.
 */
package db.connection.dbconnection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DbConnection {

	/**
	 * Supplies the table name through getField. While it is null, every query method throws
	 * NullPointerException before touching commConnection.
	 */
	private UserConnection _conn;
	/**
	 * Runs the built statements. It is rebuilt from _conn each time the connection is set, so the
	 * two fields always refer to the same UserConnection.
	 */
	private CommunicationConnection commConnection;

	/**
	 * Leaves both fields null, so setUserConnection must be called before any query method or that
	 * method throws NullPointerException.
	 */
	public DbConnection() {
		this._conn = null;
		this.commConnection = null;
	}

	/**
	 * Builds the CommunicationConnection from the same object, so an instance made this way is
	 * ready for queries at once.
	 */
	public DbConnection(UserConnection conn) {
		this._conn = conn;
		this.commConnection = new CommunicationConnection(_conn);
	}

	/**
	 * Replaces both fields together. The old CommunicationConnection is dropped rather than
	 * re-pointed, so later calls run only against the new connection.
	 */
	public void setUserConnection(UserConnection conn) {
		this._conn = conn;
		this.commConnection = new CommunicationConnection(_conn);
	}

	/**
	 * Inserts one row. Time comes from the database's now(), so the database clock decides the
	 * timestamp, and the bytes are bound as the only parameter.
	 */
	public boolean addDataByte(byte[] data) {
		if (_conn != null) {
			if (data != null) {
				if (_conn.getField() != null) {
					String query = "insert into " + _conn.getField() + " (Time, Data) values (now() , ?)";

					return commConnection.sendSql(query, data);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Array byte is null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Matches exactly one Index value; 0 is accepted and any negative value is rejected. The int
	 * is joined into the SQL as decimal text.
	 */
	public boolean deleteDataWhereIndex(int index) {
		if (_conn != null) {
			if (index >= 0) {
				if (_conn.getField() != null) {
					String query = "delete from " + _conn.getField() + " where `Index` =" + index;
					return commConnection.sendSql(query);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}

	}

	/**
	 * Half-open index range: indexAwal is inclusive and indexAkhir is exclusive, so (3, 6) deletes
	 * 3, 4 and 5. Equal bounds, or a start above the end, pass the checks but match no rows.
	 */
	public boolean deleteDataWhereIndex(int indexAwal, int indexAkhir) {
		if (_conn != null) {
			if (indexAkhir >= 0 && indexAwal >= 0) {
				if (_conn.getField() != null) {
					String query = "delete from " + _conn.getField() + " where `Index` >=" + indexAwal
							+ " AND `Index` <" + indexAkhir;
					return commConnection.sendSql(query);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}

	}

	/**
	 * Deletes rows from the exact given instant up to the start of the next day, not from the
	 * start of the given day.
	 */
	public boolean deleteDataWhereDate(Date date) {
		if (_conn != null) {
			if (date != null) {
				if (_conn.getField() != null) {
					// Moves a copy of the date forward one day, then zeroes hours, minutes and
					// seconds in the default time zone. An input of 14:30:15 gives bounds of
					// 14:30:15 that day and 00:00:00 the following day. Milliseconds are left as
					// they are, but the formatter below drops them.
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();

					// A new formatter is made on each call. The pattern uses slashes and no
					// milliseconds, and times are written in the JVM's default time zone.
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					// Both timestamps are quoted string literals in the SQL, so the database must
					// be able to compare this slash format with the Time column.
					String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1 + "' AND `Time` < '"
							+ data2 + "'";
					return commConnection.sendSql(query);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}

	}

	/**
	 * Uses the two dates as given, with no day rounding: rows at dateAwal are deleted, rows at
	 * dateAkhir are kept. No check orders the two bounds.
	 */
	public boolean deleteDataWhereDate(Date dateAwal, Date dateAkhir) {
		if (_conn != null) {
			if (dateAwal != null && dateAkhir != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(dateAwal);
					String data2 = ft.format(dateAkhir);
					String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1 + "' AND `Time` < '"
							+ data2 + "'";
					return commConnection.sendSql(query);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}

	}

	/**
	 * Uses the DataConnection's own time as the start of a span that runs to the next midnight,
	 * and its bytes as an exact Data match. A null object, a null Data or a null Time all give the
	 * same IllegalArgumentException.
	 */
	public boolean deleteDataWhereDataConnection(DataConnection data) {
		if (_conn != null) {
			if (data != null && data.getData() != null && data.getTime() != null) {
				if (_conn.getField() != null) {
					Date date = data.getTime();
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1 + "' AND `Time` < '"
							+ data2 + "' AND `Data` = ?";
					return commConnection.sendSql(query, data.getData());
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}

	}

	/**
	 * Deletes every row whose Data equals the bytes, at any time, so duplicate payloads are all
	 * removed together.
	 */
	public boolean deleteDataWhereByte(byte[] data) {
		if (_conn != null) {
			if (data != null) {
				if (_conn.getField() != null) {
					String query = "delete From " + _conn.getField() + " Where `Data` = ?";
					return commConnection.sendSql(query, data);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}

			} else {
				throw new IllegalArgumentException("Byte is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Half-open date range combined with an exact byte match. All three arguments are checked in
	 * one condition.
	 */
	public boolean deleteDataWhereByteAndDate(byte[] data, Date dateAwal, Date dateAkhir) {
		if (_conn != null) {
			if (dateAwal != null && dateAkhir != null && data != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(dateAwal);
					String data2 = ft.format(dateAkhir);
					String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1 + "' AND `Time` < '"
							+ data2 + "' AND `Data` = ?";
					return commConnection.sendSql(query, data);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * All four bounds must hold at once; both the Time range and the Index range include the start
	 * and exclude the end.
	 */
	public boolean deleteDataWhereIndexAndDate(int indexAwal, int indexAkhir, Date dateAwal, Date dateAkhir) {
		if (_conn != null) {
			if (indexAwal >= 0 && indexAkhir >= 0) {
				if (dateAwal != null && dateAkhir != null) {
					if (_conn.getField() != null) {
						SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						String data1 = ft.format(dateAwal);
						String data2 = ft.format(dateAkhir);
						String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1
								+ "' AND `Time` < '" + data2 + "' AND `Index` >= " + indexAwal + " AND `Index` < "
								+ indexAkhir;
						return commConnection.sendSql(query);
					} else {
						throw new NullPointerException("Data Field Kosong");
					}
				} else {
					throw new IllegalArgumentException("Date is null");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * The bytes are checked before the date, so when both are null the message names the byte
	 * array. The span runs from the given instant to the next midnight.
	 */
	public boolean deleteDataWhereByteAndDate(byte[] data, Date date) {
		if (_conn != null) {
			if (data != null) {
				if (date != null) {
					if (_conn.getField() != null) {
						Calendar c = Calendar.getInstance();
						c.setTime(date);
						c.add(Calendar.DATE, 1);
						c.set(Calendar.HOUR_OF_DAY, 0);
						c.set(Calendar.MINUTE, 0);
						c.set(Calendar.SECOND, 0);
						Date date2 = c.getTime();
						SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						String data1 = ft.format(date);
						String data2 = ft.format(date2);
						String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1
								+ "' AND `Time` < '" + data2 + "' AND `Data` = ?";
						return commConnection.sendSql(query, data);
					} else {
						throw new NullPointerException("Data Field Kosong");
					}
				} else {
					throw new IllegalArgumentException("Date is null");
				}
			} else {
				throw new IllegalArgumentException("byte array is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * The widest delete: an index range, a date range and a byte match, all joined with AND. It
	 * removes only rows that meet every condition.
	 */
	public boolean deleteDataWhereIndexDateAndByte(int indexAwal, int indexAkhir, Date dateAwal, Date dateAkhir,
			byte[] data) {
		if (_conn != null) {
			if (indexAwal >= 0 && indexAkhir >= 0) {
				if (dateAwal != null && dateAkhir != null) {
					if (_conn.getField() != null) {
						SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						String data1 = ft.format(dateAwal);
						String data2 = ft.format(dateAkhir);
						String query = "delete From " + _conn.getField() + " Where `Time` >= '" + data1
								+ "' AND `Time` < '" + data2 + "' AND `Index` >= " + indexAwal + " AND `Index` < "
								+ indexAkhir + " And `Data` = ?";
						return commConnection.sendSql(query, data);
					} else {
						throw new NullPointerException("Data Field Kosong");
					}
				} else {
					throw new IllegalArgumentException("Date is null");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Overwrites Time with the formatted text of data.getTime() and Data with the bound bytes on
	 * the row with this Index; the Index itself is left unchanged.
	 */
	public boolean updateDataWhereIndex(int index, DataConnection data) {
		if (_conn != null) {
			if (index >= 0 && data != null && data.getData() != null && data.getTime() != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(data.getTime());
					String query = "update " + _conn.getField() + " Set `Time` = '" + data1
							+ "' , `Data` = ? Where `Index` =" + index;
					return commConnection.sendSql(query, data.getData());
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Every row in the half-open index range gets the same Time and Data, so for (0, 3) rows 0, 1
	 * and 2 end up identical apart from Index.
	 */
	public boolean updateDataWhereIndex(int indexAwal, int indexAkhir, DataConnection data) {
		if (_conn != null) {
			if (indexAwal >= 0 && indexAkhir >= 0 && data != null && data.getData() != null && data.getTime() != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(data.getTime());
					String query = "update " + _conn.getField() + " Set `Time` = '" + data1
							+ "' , `Data` = ? Where `Index` >=" + indexAwal + " AND `Index` <" + indexAkhir;
					return commConnection.sendSql(query, data.getData());
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * The WHERE span comes from date, running to the next midnight, while the new Time comes from
	 * data.getTime(). The two are independent, so matched rows can be moved outside the span that
	 * selected them.
	 */
	public boolean updateDataWhereDate(Date date, DataConnection data) {
		if (_conn != null) {
			if (date != null && data != null && data.getData() != null && data.getTime() != null) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();

					// One formatter writes both the new value and the bounds, so all three strings
					// share the slash pattern.
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String dataupdate = ft.format(data.getTime());
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "update " + _conn.getField() + " Set `Time` = '" + dataupdate
							+ "' , `Data` = ? Where `Time` >= '" + data1 + "' AND `Time` < '" + data2 + "'";
					return commConnection.sendSql(query, data.getData());
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Same as the single-date form, but it uses the caller's half-open range without rounding to
	 * midnight.
	 */
	public boolean updateDataWhereDate(Date dateAwal, Date dateAkhir, DataConnection data) {
		if (_conn != null) {
			if (dateAwal != null && dateAkhir != null && data != null && data.getData() != null
					&& data.getTime() != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String dataupdate = ft.format(data.getTime());
					String data1 = ft.format(dateAwal);
					String data2 = ft.format(dateAkhir);
					String query = "Update " + _conn.getField() + " Set `Time` = '" + dataupdate
							+ "' , `Data` = ? Where `Time` >= '" + data1 + "' AND `Time` < '" + data2 + "'";
					return commConnection.sendSql(query, data.getData());
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Uses two placeholders. The first ? receives the new bytes and the second the bytes to match,
	 * so the argument order in sendSql must stay in that sequence.
	 */
	public boolean updateDataWhereByte(byte[] data, DataConnection dataUpdate) {
		if (_conn != null) {
			if (data != null && dataUpdate != null && dataUpdate.getData() != null && dataUpdate.getTime() != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String dataupdate = ft.format(dataUpdate.getTime());
					String query = "Update " + _conn.getField() + " Set `Time` = '" + dataupdate
							+ "' , `Data` = ? Where `Data` = ?";
					return commConnection.sendSql(query, dataUpdate.getData(), data);
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Argument is Null");
			}
		} else {
			throw new NullPointerException("UserConnection is Null");
		}
	}

	/**
	 * Returns the first row of the result list, or null when the list is empty after printing a
	 * message to standard error. A null result means no match, not a failure.
	 */
	public DataConnection getDataWhereIndex(int index) {
		if (_conn != null) {
			if (index >= 0) {
				if (_conn.getField() != null) {
					String query = "SELECT * FROM " + _conn.getField() + " WHERE `Index` =" + index;
					List<DataConnection> data = commConnection.sendSqlList(query);
					// Only the first element is returned; if several rows share this Index, the
					// others are ignored.
					if (data.size() >= 1) {
						return data.get(0);
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Returns the whole list for the half-open range, or null when it is empty, so callers must
	 * test for null rather than for an empty list.
	 */
	public List<DataConnection> getDataWhereIndex(int indexAwal, int indexAkhir) {
		if (_conn != null) {
			if (indexAwal >= 0 && indexAkhir >= 0) {
				if (_conn.getField() != null) {
					String query = "select * From " + _conn.getField() + " Where `Index` >= " + indexAwal
							+ " AND `Index` < " + indexAkhir;
					List<DataConnection> data = commConnection.sendSqlList(query);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Index range plus the span from date to the next midnight. Only the indexes are checked here,
	 * so callers must supply a non-null date before Calendar.setTime uses it.
	 */
	public List<DataConnection> getDataWhereIndexAndDate(int indexAwal, int indexAkhir, Date date) {
		if (_conn != null) {
			if (indexAwal >= 0 && indexAkhir >= 0) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "select * From " + _conn.getField() + " Where `Index` >= " + indexAwal
							+ " AND `Index` < " + indexAkhir + " AND `Time` >= '" + data1 + "' AND `Time` < '" + data2
							+ "'";
					List<DataConnection> data = commConnection.sendSqlList(query);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Single Index and the single-day span. A negative index or a null date gives one combined
	 * IllegalArgumentException.
	 */
	public DataConnection getDataWhereIndexAndDate(int index, Date date) {
		if (_conn != null) {
			if (index >= 0 && date != null) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "SELECT * FROM " + _conn.getField() + " WHERE `Index` =" + index
							+ " AND `Time` >= '" + data1 + "' AND `Time` < '" + data2 + "'";
					List<DataConnection> data = commConnection.sendSqlList(query);
					if (data.size() >= 1) {
						return data.get(0);
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative atau date is null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Exact Index and exact bytes; the bytes are the only bound parameter and the index is joined
	 * as text.
	 */
	public DataConnection getDataWhereIndexAndByte(int index, byte[] databyte) {
		if (_conn != null) {
			if (index >= 0 && databyte != null) {
				if (_conn.getField() != null) {
					String query = "SELECT * FROM " + _conn.getField() + " WHERE `Index` =" + index
							+ " AND `Data` = ?";
					// The list form of sendSqlList is used even for one row, and the first element
					// is taken below.
					List<DataConnection> data = commConnection.sendSqlList(query, databyte);
					if (data.size() >= 1) {
						return data.get(0);
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative atau byte array is Null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Index, bytes and day span together. In the SQL the ? comes before the Time literals, but it
	 * is still the only placeholder, so the single byte argument lines up with it.
	 */
	public DataConnection getDataWhereIndexDateAndByte(int index, Date date, byte[] databyte) {
		if (_conn != null) {
			if (index >= 0 && date != null && databyte != null) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "SELECT * FROM " + _conn.getField() + " WHERE `Index` =" + index
							+ " AND `Data` = ? AND `Time` >= '" + data1 + "' AND `Time` < '" + data2 + "'";
					List<DataConnection> data = commConnection.sendSqlList(query, databyte);
					if (data.size() >= 1) {
						return data.get(0);
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Index is Negative atau Parameter Null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * All rows from the given instant up to the next midnight. The full SQL is printed to standard
	 * output before it runs.
	 */
	public List<DataConnection> getDataWhereDate(Date date) {
		if (_conn != null) {
			if (date != null) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "select * From " + _conn.getField() + " Where `Time` >= '" + data1
							+ "' AND `Time` < '" + data2 + "'";
					System.out.println(query);
					List<DataConnection> data = commConnection.sendSqlList(query);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Date is Null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Half-open range with no rounding to midnight. Like the single-date form, it prints the query
	 * to standard output.
	 */
	public List<DataConnection> getDataWhereDate(Date dateAwal, Date dateAkhir) {
		if (_conn != null) {
			if (dateAwal != null && dateAkhir != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(dateAwal);
					String data2 = ft.format(dateAkhir);
					String query = "select * From " + _conn.getField() + " Where `Time` >= '" + data1
							+ "' AND `Time` < '" + data2 + "'";
					System.out.println(query);
					List<DataConnection> data = commConnection.sendSqlList(query);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Field is Null");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Day span plus an exact byte match. It returns every matching row, or null when none match.
	 */
	public List<DataConnection> getDataWhereDateAndByte(Date date, byte[] databyte) {
		if (_conn != null) {
			if (date != null && databyte != null) {
				if (_conn.getField() != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					c.add(Calendar.DATE, 1);
					c.set(Calendar.HOUR_OF_DAY, 0);
					c.set(Calendar.MINUTE, 0);
					c.set(Calendar.SECOND, 0);
					Date date2 = c.getTime();
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(date);
					String data2 = ft.format(date2);
					String query = "select * From " + _conn.getField() + " Where `Time` >= '" + data1
							+ "' AND `Time` < '" + data2 + "' AND `Data` = ?";
					List<DataConnection> data = commConnection.sendSqlList(query, databyte);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}

				} else {
					throw new NullPointerException("Data Field Kosong");
				}
			} else {
				throw new IllegalArgumentException("Parameter is Null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Caller-supplied half-open range plus a byte match; all three arguments are checked in one
	 * condition.
	 */
	public List<DataConnection> getDataWhereDateAndByte(Date dateAwal, Date dateAkhir, byte[] databyte) {
		if (_conn != null) {
			if (dateAwal != null && dateAkhir != null && databyte != null) {
				if (_conn.getField() != null) {
					SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String data1 = ft.format(dateAwal);
					String data2 = ft.format(dateAkhir);
					String query = "select * From " + _conn.getField() + " Where `Time` >= '" + data1
							+ "' AND `Time` < '" + data2 + "' AND `Data` = ?";
					List<DataConnection> data = commConnection.sendSqlList(query, databyte);
					if (data.size() >= 1) {
						return data;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Field is Null");
				}
			} else {
				throw new IllegalArgumentException("Parameter is null");
			}
		} else {
			throw new NullPointerException("User Connection is null");
		}
	}

	/**
	 * Every row whose Data equals the bytes, at any time. An empty result gives null, not an empty
	 * list.
	 */
	public List<DataConnection> getDataWhereByte(byte[] data) {
		if (_conn != null) {
			if (data != null) {
				if (_conn.getField() != null) {
					String query = "select * From " + _conn.getField() + " Where `Data` = ?";
					List<DataConnection> dataList = commConnection.sendSqlList(query, data);
					if (dataList.size() >= 1) {
						return dataList;
					} else {
						System.err.println("Data Tidak Ditemukan");
						return null;
					}
				} else {
					throw new NullPointerException("Field is null");
				}
			} else {
				throw new IllegalArgumentException("Date is null");
			}
		} else {
			throw new NullPointerException("UserConnection is null");
		}
	}

	/**
	 * Parses dash-separated date-time text in the default time zone, while the query methods write
	 * slash-separated text. A null argument throws IllegalArgumentException, and unparsable text
	 * prints the parser message and returns null.
	 */
	public static Date parseDate(String date) {
		if (date != null && date != "") {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			} catch (ParseException e) {
				System.err.println(e.getMessage());
				return null;
			}
		} else {
			throw new IllegalArgumentException("Date is null");
		}
	}
}
