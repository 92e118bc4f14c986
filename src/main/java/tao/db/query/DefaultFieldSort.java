package tao.db.query;

import cn.hutool.db.sql.Direction;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One sort direction applies to every field in the list; the list is kept by reference, so changes
 * made by the caller show up here.
 */
public class DefaultFieldSort implements FieldSort, Serializable {
    private Direction direction;
    private List<String> field;

    /**
     * Direction defaults to ascending.
     */
    public DefaultFieldSort(List<String> field) {
        this(field, Direction.ASC);
    }

    public DefaultFieldSort(List<String> field, Direction direction) {
        this.direction = direction;
        this.field = field;
    }

    public DefaultFieldSort(String[] field, Direction direction) {
        this.direction = direction;
        // Arrays.asList gives a fixed-size list backed by the array, so adding to it (as
        // QueryFilter.addFieldSort does) throws UnsupportedOperationException.
        this.field = Arrays.asList(field);
    }

    /**
     * @see tao.db.query.FieldSort#getDirection()
     */
    @Override
    public Direction getDirection() {
        return direction;
    }

    /**
     * @see tao.db.query.FieldSort#getField()
     */
    @Override
    public List<String> getField() {
        return field;
    }

    /**
     * @param direction
     *            要设置的 direction
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * @param field
     *            要设置的 field
     */
    public void setField(List<String> field) {
        this.field = field;
    }

    @Override
    public String toString() {
        // For example fields name and age ascending print as "[name, age] ASC"; a null direction
        // prints the list alone.
        return field + (direction == null ? "" : (" " + direction.name()));
    }
}
