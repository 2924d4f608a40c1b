/*
 * The server replacement's feedback methods (see ApiServer).
 */
package apiserver;

final class FeedbackMethods {

    static void register(ApiServer server) {
    }
}
