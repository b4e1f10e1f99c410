package sql;

/**
 * The bind target of a SqlQuery, taking positional arguments. No caller binds through it.
 */
public interface SqlProgram {
}
