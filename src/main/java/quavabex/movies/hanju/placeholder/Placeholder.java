/*
 * Declares an empty class with no fields or methods.
 */
package quavabex.movies.hanju.placeholder;

public class Placeholder {
    }
