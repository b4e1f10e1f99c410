package sql;

/**
 * The bind target of a SqlQuery, taking positional arguments. No caller binds through it yet.
 */
public interface SqlProgram {
}
