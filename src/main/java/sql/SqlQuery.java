package sql;

/**
 * A SQL statement text plus a hook that binds its arguments to a program.
 */
public interface SqlQuery {
    String getQuery();

    void bindTo(SqlProgram program);
}
