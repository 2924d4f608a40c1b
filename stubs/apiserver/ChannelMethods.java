/*
 * The server replacement's channel subscriptions and search methods (see ApiServer).
 */
package apiserver;

final class ChannelMethods {

    static void register(ApiServer server) {
    }
}
