/*
 * The server replacement's user account, messages and sharing methods (see ApiServer).
 */
package apiserver;

final class UserMethods {

    static void register(ApiServer server) {
    }
}
