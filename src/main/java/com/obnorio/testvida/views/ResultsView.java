/*
 * Builds the screen that shows a life expectancy estimate computed from the answered questions
 * held by the shared ApplicationController. The constructor first runs calculateResults, which
 * reads gender and country, looks up the matching baseline figures in a bundled XML resource, then
 * adjusts the estimate for age, parents' age and every other answer. Only after that does it
 * inflate the layout and pick one of six result categories, whose number selects the background
 * drawable and the title and text literals. The rounded-up estimate is also handed back to the
 * controller.
 */
package com.obnorio.testvida.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.questionwizard.entities.Question;
import com.obnorio.questionwizard.interfaces.ScreenViewable;
import com.obnorio.testvida.R;
import com.obnorio.tools.HelperUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ResultsView.java
 * this custom view shows the calculated life expectancy results
 */

public class ResultsView extends RelativeLayout implements View.OnClickListener, ScreenViewable {

    private ApplicationController ac;
    /**
     * Matched against the integer parsed from the Gender answer to choose the male or female
     * column of the XML row.
     */
    private static final int HOMBRE = 0;
    private static final int MUJER = 1;

    private Date birthdate;
    private float lifeExpectancy;
    private int parentsAge;
    private int gender;
    private String country;
    private float countryLifeExpectancy;
    private int currentAge;

    public ResultsView(Context context) {
        super(context);
        ac = ApplicationController.getInstance();
        // Starts at zero, so if no country row matches or the gender value is neither 0 nor 1, the
        // later steps work from zero.
        lifeExpectancy = 0.0f;
        // Calling super first matters because parseLifeExpectancy reaches the resources through
        // getContext.
        loadResultView(context);
    }

    private void loadResultView(Context context) {
        // Runs before inflation so every field used in the texts and category checks below is
        // already set.
        calculateResults();
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.resultview, this, true);
        RelativeLayout generalLayout = findViewById(R.id.generalLayout);

        String resultId;
        // The first true test wins, so a result below the current age gives category 6 whatever
        // the country average. For an overall figure of 80: above 96 gives 1, above 88 gives 2, 80
        // to 88 gives 3, above 64 gives 4, otherwise 5.
        if (lifeExpectancy < currentAge) {
            resultId="6";
        } else if (lifeExpectancy > 1.2 * countryLifeExpectancy) {
            resultId="1";
        } else if (lifeExpectancy > 1.1 * countryLifeExpectancy) {
            resultId="2";
        } else if (lifeExpectancy - countryLifeExpectancy >= 0) {
            resultId="3";
        } else if (lifeExpectancy > 0.8 * countryLifeExpectancy) {
            resultId="4";
        } else {
            resultId="5";
        }
        // The category number is appended to a name, so drawables resultview1 to resultview6 and
        // literals resultTitle1 to resultTitle6 and resultText1 to resultText6 must exist.
        generalLayout.setBackgroundResource(HelperUtils.getDrawableResource("resultview" + resultId, getContext()));

        TextView tvResultado = findViewById(R.id.tvResultado);
        tvResultado.setText(ac.getLiteralsValueByKey("result").toUpperCase(Locale.getDefault()));
        TextView tvResultTitle = findViewById(R.id.tvResultTitle);
        tvResultTitle.setText(ac.getLiteralsValueByKey("resultTitle" + resultId));
        TextView tvResultText = findViewById(R.id.tvResultText);
        tvResultText.setText(ac.getLiteralsValueByKey("resultText" + resultId));
        TextView tvCLifeEx = findViewById(R.id.tvClifeExp);
        // The literal is used as a format pattern and receives the float, so it needs a
        // placeholder that accepts one, such as a float conversion.
        tvCLifeEx.setText(String.format(ac.getLiteralsValueByKey("currentLifeExpectancy"), this.lifeExpectancy));
        TextView tvALifeEx = findViewById(R.id.tvAlifeExp);
        tvALifeEx.setText(String.format(ac.getLiteralsValueByKey("averageLifeExpectancy"), this.countryLifeExpectancy));

        // Rounds up before storing, so an estimate of 83.70 is stored as the string 84.
        ac.setTmpVariableForResult(Integer.toString((int) Math.ceil(lifeExpectancy)));

        // Low density keeps the layout's own text appearance for the result text.
        switch(ac.getDpi()){
            case DisplayMetrics.DENSITY_LOW:
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                tvResultText.setTextAppearance(context, HelperUtils.getStyleResource("textResultsMdpi", context));
                break;
            case DisplayMetrics.DENSITY_HIGH:
                tvResultText.setTextAppearance(context, HelperUtils.getStyleResource("textResultsHdpi", context));
                if(ac.getDisplayMetrics().heightPixels==854){
                   // Padding values here are raw pixels, not density-independent units.
                   tvCLifeEx.setPadding(18,0,18,28);
                }
                break;
            default:
                tvResultText.setTextAppearance(context, HelperUtils.getStyleResource("textResultsHdpi", context));
                break;
        }
        // These four styles are applied for every density after the switch.
        tvResultado.setTextAppearance(context, HelperUtils.getStyleResource("result", context));
        tvResultTitle.setTextAppearance(context, HelperUtils.getStyleResource("titleResults", context));
        tvCLifeEx.setTextAppearance(context, HelperUtils.getStyleResource("textCurrentLifeExpectancy", context));
        tvALifeEx.setTextAppearance(context, HelperUtils.getStyleResource("textAverageLifeExpectancy", context));

        ac.setImagePerCategory(false);

    }

    public void initializeControls() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Works in three passes over the same list because the baseline must exist before any
     * adjustment, and the last pass must see the value left by the second.
     */
    public void calculateResults() {
        List<Question> questionList = ac.getQuestions();
        Iterator<Question> it = questionList.iterator();
        float impactoPregunta = 0.0f;
        Date today = new Date();
        Question actPreg;
        ChoiceQuestion preguntaSelec;

        while (it.hasNext()) {
            actPreg = it.next();
            if (actPreg.getKey().equalsIgnoreCase("Gender")) {
                preguntaSelec = (ChoiceQuestion) actPreg;
                // The selected value must be an integer string; a non-numeric one throws
                // NumberFormatException and stops the whole calculation.
                gender = Integer.parseInt(preguntaSelec.getSelectedValue().getValue());
            } else if (actPreg.getKey().equalsIgnoreCase("Country")) {
                ChoicePickerQuestion preguntaTmp = (ChoicePickerQuestion) actPreg;
                // Takes the first option's selection as the country name that parseLifeExpectancy
                // compares against.
                country = preguntaTmp.getOptions().get(0).getSelectedValue();
            }
        }

        parseLifeExpectancy();

        it = questionList.iterator();
        while (it.hasNext()) {
            actPreg = it.next();
            if (actPreg.getKey().equalsIgnoreCase("Birthdate")) {
                DateQuestion fechaNac = (DateQuestion) actPreg;
                birthdate = fechaNac.getSelectedDate();
                // Uses only the year fields, so month and day are ignored in the age.
                currentAge = today.getYear() - birthdate.getYear();
                // Each band removes a fixed percentage; under 20 nothing is removed. For a
                // baseline of 80 and age 45, 1.1 percent gives 80 times 0.989, that is 79.12.
                if (currentAge > 80) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.024 * lifeExpectancy);
                }
                if (currentAge >= 70 && currentAge <= 80) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.021 * lifeExpectancy);
                }
                if (currentAge >= 60 && currentAge < 70) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.017 * lifeExpectancy);
                }
                if (currentAge >= 50 && currentAge < 60) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.014 * lifeExpectancy);
                }
                if (currentAge >= 40 && currentAge < 50) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.011 * lifeExpectancy);
                }
                if (currentAge >= 30 && currentAge < 40) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.008 * lifeExpectancy);
                }
                if (currentAge >= 20 && currentAge < 30) {
                    lifeExpectancy = (float) (lifeExpectancy - 0.005 * lifeExpectancy);
                }
                // Skips the ParentsAge check, since a question has only one key.
                continue;
            }
            // Birthdate and ParentsAge are handled in list order, so reordering the questions
            // changes whether the age reduction applies before or after this averaging.
            if (actPreg.getKey().equalsIgnoreCase("ParentsAge")) {
                preguntaSelec = (ChoiceQuestion) actPreg;
                parentsAge = Integer.parseInt(preguntaSelec.getSelectedValue().getValue());
                // Averages the estimate with a fixed age per answer; values outside 1 to 5 leave
                // it unchanged. Continuing the example, 79.12 with answer 3 becomes (79.12 plus
                // 85) over 2, that is 82.06.
                switch (parentsAge) {
                    case 1:
                        lifeExpectancy = (lifeExpectancy + 65) / 2;
                        break;
                    case 2:
                        lifeExpectancy = (lifeExpectancy + 75) / 2;
                        break;
                    case 3:
                        lifeExpectancy = (lifeExpectancy + 85) / 2;
                        break;
                    case 4:
                        lifeExpectancy = (lifeExpectancy + 95) / 2;
                        break;
                    case 5:
                        lifeExpectancy = (lifeExpectancy + 105) / 2;
                        break;
                }
            }
        }

        // the impact of every remaining question is computed on the same base value and applied once
        it = questionList.iterator();
        while (it.hasNext()) {
            actPreg = it.next();
            // Every other question is cast to ChoiceQuestion and its value parsed as a float
            // percentage, so each must carry a numeric choice value.
            if (!actPreg.getKey().equalsIgnoreCase("ParentsAge") && !actPreg.getKey().equalsIgnoreCase("Gender") && !actPreg.getKey().equalsIgnoreCase("Country") && !actPreg.getKey().equalsIgnoreCase("Birthdate")) {
                preguntaSelec = (ChoiceQuestion) actPreg;
                // For a base of 82.06, answers 5 and -3 add 4.103 and subtract 2.462, a net of
                // 1.641.
                impactoPregunta += lifeExpectancy * Float.parseFloat(preguntaSelec.getSelectedValue().getValue()) / 100;
            }
        }
        // Applied after the loop, so the percentages do not compound; the example ends at 83.70.
        lifeExpectancy += impactoPregunta;
    }

    /**
     * Sets lifeExpectancy from the gender column and countryLifeExpectancy from the overall column
     * of the first country element whose name matches, ignoring case.
     */
    private void parseLifeExpectancy() {

        InputStream xmlFile = getContext().getResources().openRawResource(R.raw.countrieslifeexpectancy);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        Document dom;
        Node actCountry;
        NamedNodeMap countryAttr;
        String name;

        try {
            db = dbf.newDocumentBuilder();
            dom = db.parse(xmlFile);
            Element docEle = dom.getDocumentElement();
            NodeList nlCountry = docEle.getElementsByTagName("country");

            for (int i = 0; i < nlCountry.getLength(); i++) {
                actCountry = nlCountry.item(i);
                countryAttr = actCountry.getAttributes();
                name = countryAttr.getNamedItem("name").getNodeValue();
                // When country is null this comparison is false for every row, so both values stay
                // as they were.
                if (name.equalsIgnoreCase(country)) {
                    // Any gender other than the two constants leaves lifeExpectancy untouched but
                    // still sets the country average.
                    switch (gender) {
                        case HOMBRE:
                            lifeExpectancy = Float.valueOf(countryAttr.getNamedItem("male").getNodeValue());
                            break;
                        case MUJER:
                            lifeExpectancy = Float.valueOf(countryAttr.getNamedItem("female").getNodeValue());
                            break;
                    }
                    countryLifeExpectancy = Float.valueOf(countryAttr.getNamedItem("overall").getNodeValue());
                    // Stops at the first match, so a duplicate name later in the file is never
                    // read.
                    break;
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether parsing succeeded or not.
            try {
                xmlFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
