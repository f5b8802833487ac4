/*
 * Shows two ad-removal purchase buttons and starts a Play Billing flow when one is pressed.
 * updatePrices binds the views and sets each button's label and enabled state from the static
 * purchase flags and FullscreenActivity.skuDetailsMap. It runs in onCreate and again in onResume,
 * so the labels are refreshed after returning from a billing flow. purchase hands the chosen
 * product's details to the shared FullscreenActivity.billingClient.
 */
package quateTra;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.billingclient.api.BillingFlowParams;
import com.vladimir.quateTra.R;

//Activity in-app purchases
public class InappActivity extends Activity implements View.OnClickListener {

    ImageButton backButton;
    Button buyButton01;
    Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp);

        updatePrices();

    }

    /**
     * Both buttons start disabled, and only branches that show a price enable one. adsRemovedPlus
     * marks both as bought. adsRemoved alone marks buyButton as bought and leaves
     * adv_remove_plus_01 for sale. Otherwise both prices show when product details were fetched,
     * and the error text shows when the map is null or empty.
     */
    private void updatePrices() {
        
        backButton = (ImageButton) findViewById(R.id.imageButtonBack);
        backButton.setOnClickListener(this);
        buyButton = (Button) findViewById(R.id.buyButton);
        buyButton.setOnClickListener(this);
        buyButton.setEnabled(false);
        buyButton01 = (Button) findViewById(R.id.buyButton_01);
        buyButton01.setOnClickListener(this);
        buyButton01.setEnabled(false);

        if (FullscreenActivity.adsRemovedPlus){

            buyButton01.setText(getResources().getText(R.string.purchase_done));
            buyButton.setText(getResources().getText(R.string.purchase_done));

        } else if (FullscreenActivity.adsRemoved){

            buyButton.setText(getResources().getText(R.string.purchase_done));
            buyButton01.setText("" + FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01").getPrice());
            buyButton01.setEnabled(true);

        } else if (FullscreenActivity.skuDetailsMap != null && FullscreenActivity.skuDetailsMap.size()>0){

            buyButton.setText("" + FullscreenActivity.skuDetailsMap.get("adv_remove_plus_00").getPrice());
            buyButton.setEnabled(true);
            buyButton01.setText("" + FullscreenActivity.skuDetailsMap.get("adv_remove_plus_01").getPrice());
            buyButton01.setEnabled(true);

        }else {

            buyButton.setText(getResources().getText(R.string.purchase_error));
            buyButton.setEnabled(false);
            buyButton01.setText(getResources().getText(R.string.purchase_error));
            buyButton01.setEnabled(false);

        }
    }

    /**
     * Does nothing when no product details are loaded.
     */
    private void purchase(String id) {
        if(FullscreenActivity.skuDetailsMap.size()>0) {
            BillingFlowParams purchaseParam = BillingFlowParams.newBuilder().setSkuDetails(FullscreenActivity.skuDetailsMap.get(id)).build();

            FullscreenActivity.billingClient.launchBillingFlow(this, purchaseParam);
        }
    }


    @Override
    public void onClick(View view) {

        // buyButton buys adv_remove_plus_00 and buyButton01 buys adv_remove_plus_01.
        switch (view.getId()) {
            case R.id.imageButtonBack: {

                finish();
            }
            break;
            case R.id.buyButton: {

                purchase("adv_remove_plus_00");
                onRestart();
            }
            break;
            case R.id.buyButton_01: {

                purchase("adv_remove_plus_01");
                onRestart();
            }
            break;
            default: {
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updatePrices();
    }

}
