package tao.db.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class QueryFilterTest {

	@Test
	public void whereSqlAndParamsForSeveralOperators() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.id", Arrays.asList(1, 2, 3), QueryOP.IN);
		filter.addFilter("t.deleted", null, QueryOP.IS_NULL);
		filter.addFilter("t.age", 18, QueryOP.GT);
		filter.addFilter("t.type", 2, QueryOP.NOT_EQUAL);
		filter.addParamsFilter("defaultWhere", "t.tenant = 1");
		assertEquals("t.id in (?, ?, ?) and t.deleted is null and t.age > ? and t.type <> ? and t.tenant = 1",
				filter.getWhereSql());
		assertEquals(Arrays.asList(1, 2, 3, 18, 2), filter.getParamsList());
	}

	@Test
	public void nestedOrGroupGivesSqlAndParamsInClauseOrder() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.name", "tom", QueryOP.LIKE);
		FieldLogic or = new DefaultFieldLogic(FieldRelation.OR);
		or.getWhereClauses().add(new DefaultQueryField("t.status", QueryOP.EQUAL, 1));
		or.getWhereClauses().add(new DefaultQueryField("t.role", QueryOP.IN, Arrays.asList("a", "b")));
		filter.getFieldLogic().getWhereClauses().add(or);
		filter.addFilter("t.age", 18, QueryOP.LE);
		assertEquals("t.name like concat('%', ?, '%') and (t.status = ? or t.role in (?, ?)) and t.age <= ?",
				filter.getWhereSql());
		filter.getParamsList();
		assertEquals(Arrays.asList("tom", 1, "a", "b", 18), filter.getParamsList());
	}

	@Test
	public void oracleLike() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.name", "tom", QueryOP.LIKE);
		assertEquals("t.name like '%' || ? || '%'", filter.getFieldLogic().getOracleSql());
	}

	@Test
	public void rawWhereStringAsWhereStringAndAsGroupString() {
		QueryFilter filter = new QueryFilter(new DefaultFieldLogic(FieldRelation.OR));
		filter.addFilter("a", 1, QueryOP.EQUAL);
		filter.getFieldLogic().setWhereClausesString("b = 1 and c = 2");
		assertEquals("a = ? or b = 1 and c = 2", filter.getWhereSql());
		filter.getFieldLogic().setType(FieldLogic.GroupString);
		assertEquals("a = ? or (b = 1 and c = 2)", filter.getWhereSql());
	}

	@Test
	public void namedParamsUseTheTextAfterTheFirstDot() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.name", "tom", QueryOP.EQUAL);
		filter.addFilter("t.deleted", null, QueryOP.NOTNULL);
		assertEquals("{name=tom}", filter.getParams().toString());
	}
}
