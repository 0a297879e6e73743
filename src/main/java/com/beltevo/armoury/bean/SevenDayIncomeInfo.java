package com.beltevo.armoury.bean;

/**
 * One row of the seven-day figures: the same fields as a month bill row (id, notes, user count,
 * rebate).
 */
public class SevenDayIncomeInfo extends MonthBillInfo {
}
