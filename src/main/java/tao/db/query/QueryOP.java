/*
 * Comparison kinds; IS_NULL and NOTNULL emit SQL without a ? parameter.
 */
package tao.db.query;

/**
 * 查询的比较类型
 */
public enum QueryOP {
	EQUAL, NOT_EQUAL, GT, GE, LT, LE, LIKE, IN, IS_NULL, NOTNULL
}
