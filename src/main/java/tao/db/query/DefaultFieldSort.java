package tao.db.query;

import cn.hutool.db.sql.Direction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.EqualsAndHashCode;

/**
 * One sort direction applies to every field in the list; a List is kept by reference, so changes
 * made by the caller show up here, and an array is copied.
 */
@EqualsAndHashCode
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
        // Copied into a growable list, so QueryFilter.addFieldSort can add to it.
        this.field = new ArrayList<String>(Arrays.asList(field));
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
