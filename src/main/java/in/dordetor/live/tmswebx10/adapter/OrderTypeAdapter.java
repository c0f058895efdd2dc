/*
 * Spinner adapter that draws both the closed spinner and its dropdown rows from one layout,
 * pairing each order type label with a coloured indicator. The indicator's colour is chosen by
 * position.
 */
package in.dordetor.live.tmswebx10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.TextAwesome;

public class OrderTypeAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private View mySpinner;
    private Context context;
    private int layout;
    private String[] orderTypeModels;

    public OrderTypeAdapter(Context context, int layout, String[] orderTypeModels) {
        super(context, layout, orderTypeModels);
        this.context = context;
        this.layout = layout;
        this.orderTypeModels = orderTypeModels;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);

    }

    /**
     * Positions 0, 1 and 2 get the pending, light red and delivered colours. Any later position
     * keeps the layout's default indicator colour. The tvCircleColor view must be a TextAwesome,
     * or the cast throws.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        mySpinner = inflater.inflate(layout, parent, false);

        TextView textAwesome = (TextAwesome) mySpinner.findViewById(R.id.tvCircleColor);
        TextView tvOrderType = mySpinner.findViewById(R.id.tvOrderType);

        if (position == 0)
            textAwesome.setTextColor(context.getResources().getColor(R.color.colorPending));

        else if (position == 1)
            textAwesome.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));

        else if (position == 2)
            textAwesome.setTextColor(context.getResources().getColor(R.color.colorDelivered));

        // The label comes from the array passed in; it must be at least as long as the adapter's
        // count.
        tvOrderType.setText(orderTypeModels[position]);

        return mySpinner;
    }
}
