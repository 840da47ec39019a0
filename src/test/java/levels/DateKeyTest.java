/*
 * Checks that DateKey.toDayIndex turns "year/month/day" strings into yyyymmdd numbers, folding
 * years from 2019 on into September 2018 to August 2019, while earlier years pass through
 * unchanged.
 */
package levels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateKeyTest {
	@Test
	public void foldsEveryYearIntoTheSeptember2018Cycle() {
		assertEquals(20190305, DateKey.toDayIndex("2021/3/5"));
		assertEquals(20181002, DateKey.toDayIndex("2020/10/2"));
		assertEquals(20190831, DateKey.toDayIndex("2019/8/31"));
		// The fold splits at 1 September: 2019/9/1 drops to 2018, while 2019/8/31 above stays in
		// 2019.
		assertEquals(20180901, DateKey.toDayIndex("2019/9/1"));
		assertEquals("years before 2019 are kept", 20181002, DateKey.toDayIndex("2018/10/2"));
		assertEquals(20170301, DateKey.toDayIndex("2017/3/1"));
	}
}
