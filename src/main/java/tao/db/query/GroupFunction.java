/*
 * Aggregate functions a ResultField may carry, such as SUM from sum$price.total.
 */
package tao.db.query;

/**
 * 聚合函数
 */
public enum GroupFunction {
	SUM, COUNT, AVG, MAX, MIN
}
