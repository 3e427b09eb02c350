/*
 * Shows one category of shape images in a grid. newInstance stores the category in the arguments,
 * and onCreate reads it back and caches the host activity and an inflater. onCreateView then picks
 * the matching shape and color arrays before attaching a ShapeGridAdapter, which reads them back
 * from this fragment.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bribetix.scene.frame.pattern.util.ShapeResources;
import com.bribetix.scene.frame.table.R;

public class ShapeGridFragment extends Fragment {
    
    int[] shapeIds;
    
    HostActivity host;
    private GridView shapeGrid;
    
    LayoutInflater inflater;
    
    int[] shapeColors;
    
    /**
     * Used when the fragment has no arguments at all. If arguments exist but lack the key, getInt
     * yields 0 instead.
     */
    private int category = 5;
    
    public static ShapeGridFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_CATEGORY", category);
        
        ShapeGridFragment fragment = new ShapeGridFragment();
        fragment.setArguments(args);
        
        return fragment;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a HostActivity, or this cast throws ClassCastException.
        host = (HostActivity)getActivity();
        
        // This inflater, built from the application context, is the one the adapter uses for grid
        // items. The root layout uses the inflater parameter passed to onCreateView, which shadows
        // this field.
        inflater = LayoutInflater.from(host.getApplicationContext());
        
        Bundle args = getArguments();
        if (args != null) {
            category = args.getInt("EXTRA_CATEGORY");
        }
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_number_shapes, container, false);
        
        // Must run before the adapter is set, since the adapter reads shapeIds for its count.
        loadShapes();
        
        shapeGrid = rootView.findViewById(R.id.number_shape);
        shapeGrid.setAdapter(new ShapeGridAdapter(this));
        return rootView;
    }
    
    
    private void loadShapes() {
        
        // Maps categories 0 to 7 onto paired shape and color arrays. Any other value matches no
        // case and leaves both arrays as they were, which is null on first load.
        switch (category) {
            case 0:
                shapeIds = ShapeResources.category0Shapes;
                shapeColors = ShapeResources.category0Colors;
                break;
                
            case 1:
                shapeIds = ShapeResources.category1Shapes;
                shapeColors = ShapeResources.category1Colors;
                break;
                
            case 2:
                shapeIds = ShapeResources.category2Shapes;
                shapeColors = ShapeResources.category2Colors;
                break;
                
            case 3:
                shapeIds = ShapeResources.category3Shapes;
                shapeColors = ShapeResources.category3Colors;
                break;
                
            case 4:
                shapeIds = ShapeResources.category4Shapes;
                shapeColors = ShapeResources.category4Colors;
                break;
                
            case 5:
                shapeIds = ShapeResources.category5Shapes;
                shapeColors = ShapeResources.category5Colors;
                break;
                
            case 6:
                shapeIds = ShapeResources.category6Shapes;
                shapeColors = ShapeResources.category6Colors;
                break;
                
            case 7:
                shapeIds = ShapeResources.category7Shapes;
                shapeColors = ShapeResources.category7Colors;
                break;
        }
    }
}
