/*
 * The server replacement's community board methods (see ApiServer).
 */
package apiserver;

final class BbsMethods {

    static void register(ApiServer server) {
    }
}
