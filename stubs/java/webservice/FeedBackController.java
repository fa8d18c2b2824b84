// Stand-in for the app's server: FeedBackController.
package webservice;

class FeedBackController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }
}
