/*
 * The server replacement's gold, tasks and prizes methods (see ApiServer).
 */
package apiserver;

final class GoldMethods {

    static void register(ApiServer server) {
    }
}
