// Stand-in for the app's server: ResumeController.
package webservice;

class ResumeController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }
}
