// Stand-in for the app's server: ProductsController.
package webservice;

class ProductsController extends Controller {
    @Override
    Object call(String name, Req r) {
        return null;
    }
}
