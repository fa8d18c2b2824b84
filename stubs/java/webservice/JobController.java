// Stand-in for the app's server: JobController.
package webservice;

class JobController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }
}
