// Stand-in for the app's server: NewsController.
package webservice;

class NewsController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }
}
