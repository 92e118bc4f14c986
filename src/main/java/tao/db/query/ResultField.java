/*
 * Parses one result-column spec into an optional aggregate function, a column expression and an
 * alias, and getAs falls back to the expression.
 */
package tao.db.query;

import cn.hutool.core.util.StrUtil;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class ResultField {
	// 聚合函数的查询
	private GroupFunction groupFunction;
	// 字段
	private String expression;
	// 别名
	private String as;

	public GroupFunction getGroupFunction() {
		return groupFunction;
	}

	public void setExpression(String name) {
		String funSplitKey = "$";
		// "^" takes precedence over "$": "max^a" gives MAX and "a", while "sum$price.total" gives
		// SUM, expression "price" and alias "total".
		if (name.contains("^")) {
			funSplitKey = "^";
		}
		if (name.contains(funSplitKey)) {
			String fun = name.split("\\" + funSplitKey)[0];
			name = name.split("\\" + funSplitKey)[1];
			// valueOf throws IllegalArgumentException for an unknown function name.
			groupFunction = GroupFunction.valueOf(fun.toUpperCase());
		}
		String asSplitKey = ".";
		if (name.contains(asSplitKey)) {
			as = name.split("\\" + asSplitKey)[1];// 别名
			name = name.split("\\" + asSplitKey)[0];// 字段名称
		}
		this.expression = name;
	}

	public String getExpression() {
		return expression;
	}

	public void setAs(String as) {
		this.as = as;
	}

	public String getAs() {
		if (this.as != null && !StrUtil.isEmpty(this.as.trim())) {
			return as;
		}
		return this.expression;
	}
}
