/*
 * The server replacement's version check and usage logs methods (see ApiServer).
 */
package apiserver;

final class UpdateMethods {

    static void register(ApiServer server) {
    }
}
