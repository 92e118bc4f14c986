package tao.db.query;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 单个比较条件, 值以 ? 参数的形式出现在SQL中
 */
@Data
@AllArgsConstructor
public class DefaultQueryField implements QueryField {
	// 字段名称
	private String field;
	// 比较类型
	private QueryOP compare;
	// 参数值
	private Object value;

	/**
	 * No sqlType means MYSQL. A List value gives one "?" per element for IN, as QueryFilter
	 * spreads it into that many parameters.
	 */
	@Override
	public String getSql(SqlType... sqlType) {
		boolean oracle = sqlType.length > 0 && sqlType[0] == SqlType.ORACLE;
		switch (compare) {
		case NOT_EQUAL:
			return field + " <> ?";
		case GT:
			return field + " > ?";
		case GE:
			return field + " >= ?";
		case LT:
			return field + " < ?";
		case LE:
			return field + " <= ?";
		case LIKE:
			return field + (oracle ? " like '%' || ? || '%'" : " like concat('%', ?, '%')");
		case IN:
			int count = value instanceof List ? ((List<?>) value).size() : 1;
			return field + " in (" + String.join(", ", Collections.nCopies(count, "?")) + ")";
		case IS_NULL:
			return field + " is null";
		case NOTNULL:
			return field + " is not null";
		default:
			// EQUAL
			return field + " = ?";
		}
	}

	@Override
	public String getOracleSql() {
		return getSql(SqlType.ORACLE);
	}
}
