/*
 * A stateless string-to-number conversion; the month and day are not range-checked.
 */
package levels;

/**
 * Daily challenge keys. Every date is folded into the September 2018 to August 2019 cycle, the
 * span the daily calendar starts from, so a day of any year is marked and found under one key.
 */
public class DateKey {
	/**
	 * "y/m/d" with a 1-based month gives yyyymmdd after folding: from 2019 on, months 9 to 12 go
	 * to 2018 and months 1 to 8 to 2019. Years before 2019 are kept.
	 */
	public static int toDayIndex(String date) {
		String[] parts = date.split("/");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		// "2021/10/5" gives 20181005 and "2022/3/1" gives 20190301, while "2018/3/1" stays
		// 20180301.
		if (year >= 2019) {
			year = month >= 9 ? 2018 : 2019;
		}
		return year * 10000 + month * 100 + day;
	}
}
