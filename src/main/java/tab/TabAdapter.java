package tab;

import androidx.viewpager.widget.ViewPager;

import com.obvotix.midou.response.HelpResponse;

import java.util.List;

/**
 * Titles of the home class tabs, one per class title.
 */
public class TabAdapter extends TitleTabAdapter<HelpResponse.DataDTO.ClassDTO> {

    public TabAdapter(List<HelpResponse.DataDTO.ClassDTO> classList, ViewPager viewPager) {
        super(classList, viewPager);
    }

    @Override
    protected String getTitle(HelpResponse.DataDTO.ClassDTO item) {
        // The tab text is the class title as given, and tabs follow the list order.
        return item.getTitle();
    }
}
