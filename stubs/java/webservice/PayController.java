// Stand-in for the app's server: PayController.
package webservice;

class PayController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }

    static boolean markPaid(Store db, String orderNo) {
        return false;
    }
}
