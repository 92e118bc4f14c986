/*
 * Tests that QueryFilter turns added conditions, nested groups and raw strings into WHERE SQL
 * whose ? placeholders line up with its parameter list. It also checks Oracle LIKE syntax, named
 * parameters, ORDER BY text, equality of filters built alike, parsing of result-field specs and
 * ResultModality lookup. Each test builds its own filter, so no state is shared between tests.
 */
package tao.db.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import cn.hutool.db.sql.Direction;

public class QueryFilterTest {

	@Test
	public void whereSqlAndParamsForSeveralOperators() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.id", Arrays.asList(1, 2, 3), QueryOP.IN);
		filter.addFilter("t.deleted", null, QueryOP.IS_NULL);
		filter.addFilter("t.age", 18, QueryOP.GT);
		filter.addFilter("t.type", 2, QueryOP.NOT_EQUAL);
		filter.addParamsFilter("defaultWhere", "t.tenant = 1");
		// IN with a three-element list gives three ?s and three params, and IS_NULL gives neither.
		// The defaultWhere text comes last and bare, so params read 1, 2, 3, 18, 2.
		assertEquals("t.id in (?, ?, ?) and t.deleted is null and t.age > ? and t.type <> ? and t.tenant = 1",
				filter.getWhereSql());
		assertEquals(Arrays.asList(1, 2, 3, 18, 2), filter.getParamsList());
	}

	@Test
	public void nestedOrGroupGivesSqlAndParamsInClauseOrder() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.name", "tom", QueryOP.LIKE);
		// The OR group becomes one clause of the outer AND logic, so its SQL comes back in
		// parentheses.
		FieldLogic or = new DefaultFieldLogic(FieldRelation.OR);
		or.getWhereClauses().add(new DefaultQueryField("t.status", QueryOP.EQUAL, 1));
		or.getWhereClauses().add(new DefaultQueryField("t.role", QueryOP.IN, Arrays.asList("a", "b")));
		filter.getFieldLogic().getWhereClauses().add(or);
		filter.addFilter("t.age", 18, QueryOP.LE);
		assertEquals("t.name like concat('%', ?, '%') and (t.status = ? or t.role in (?, ?)) and t.age <= ?",
				filter.getWhereSql());
		// This extra call makes the next assertion also require that asking twice still gives
		// exactly five values, in clause order.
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
		// With the default WhereString type the raw text joins bare, so its and sits unbracketed
		// beside the or; GroupString wraps it.
		assertEquals("a = ? or b = 1 and c = 2", filter.getWhereSql());
		filter.getFieldLogic().setType(FieldLogic.GroupString);
		assertEquals("a = ? or (b = 1 and c = 2)", filter.getWhereSql());
	}

	@Test
	public void namedParamsUseTheTextAfterTheFirstDot() {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("t.name", "tom", QueryOP.EQUAL);
		// NOTNULL takes no value, so only name appears, keyed without the t. prefix.
		filter.addFilter("t.deleted", null, QueryOP.NOTNULL);
		assertEquals("{name=tom}", filter.getParams().toString());
	}

	@Test
	public void orderSqlForTwoFieldsWithOneDirection() {
		QueryFilter filter = new QueryFilter();
		assertEquals("", filter.getOrderBySql());
		filter.setFieldSortList(new DefaultFieldSort(new String[] {"name"}, Direction.DESC));
		// The expectation shows age, added with a null direction, rendered as DESC as well.
		filter.addFieldSort("age", null);
		assertEquals("name DESC, age DESC", filter.getOrderSql());
		assertEquals("order by name DESC, age DESC", filter.getOrderBySql());
	}

	@Test
	public void filtersBuiltAlikeAreEqual() {
		QueryFilter one = filter("tom");
		QueryFilter two = filter("tom");
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
		// Changing only the value makes the filters unequal.
		assertNotEquals(one, filter("ann"));
	}

	/**
	 * Sets a condition, a sort and a result field, so the equality test covers all three.
	 */
	private static QueryFilter filter(String name) {
		QueryFilter filter = new QueryFilter();
		filter.addFilter("name", name, QueryOP.EQUAL);
		filter.addFieldSort("age", "desc");
		filter.setResultFields(new String[] {"sum$price.total"});
		return filter;
	}

	@Test
	public void resultFieldsGiveFunctionExpressionAndAlias() {
		QueryFilter filter = new QueryFilter();
		// Per the assertions, $ and . split function, expression and alias, ^ gives COUNT with
		// alias id, and a plain name gets no function and itself as alias.
		filter.setResultFields(new String[] {"sum$price.total", "count^id", "name"});
		ResultField sum = filter.getResultFields().get(0);
		ResultField count = filter.getResultFields().get(1);
		ResultField name = filter.getResultFields().get(2);
		assertEquals(GroupFunction.SUM, sum.getGroupFunction());
		assertEquals("price", sum.getExpression());
		assertEquals("total", sum.getAs());
		assertEquals(GroupFunction.COUNT, count.getGroupFunction());
		assertEquals("id", count.getAs());
		assertNull(name.getGroupFunction());
		assertEquals("name", name.getAs());
	}

	@Test
	public void resultModalityFromString() {
		assertEquals(ResultModality.TABLE, ResultModality.fromString("table"));
		// The string list resolves to STRUCTURE.
		assertEquals(ResultModality.STRUCTURE, ResultModality.fromString("list"));
	}
}
