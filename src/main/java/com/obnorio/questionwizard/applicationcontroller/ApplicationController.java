/*
 * Keeps one shared instance holding the question list, a key-to-text map and a usage-tracking
 * client, which initializeParameters fills from two raw XML resources. The screens then call it in
 * order. startTest resets the index to the first question. Each nextQuestion runs the registered
 * persist hook and then advances. Once nextQuestion returns null, createResultView builds the
 * result screen by reflection. getActualQuestion reads the list at the shared index, so it needs
 * at least one loaded question. createResultView needs setResultClasName to have been called
 * first.
 */
package com.obnorio.questionwizard.applicationcontroller;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.questionwizard.entities.Options;
import com.obnorio.questionwizard.entities.Question;
import com.obnorio.questionwizard.interfaces.ScreenViewable;
import com.obnorio.testvida.R;
import com.zed.usagetrackingclient.UsageTrackingClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ApplicationController.java
 * the wizard's single state: the questions and which one is actual, the literals, the
 * usage-tracking client and the classes the app registers for persisting and for the result
 */
public class ApplicationController {

	/**
	 * Created on first use by getInstance; every caller then shares the same questions, answers
	 * and session.
	 */
	private static ApplicationController instance;

	/**
	 * Filled in the document order of the question elements; it is cleared rather than replaced,
	 * so a list already returned by getQuestions sees each reload.
	 */
	private final List<Question> questions = new ArrayList<Question>();
	/**
	 * A key that appears twice keeps the text of its last element, since put overwrites.
	 */
	private final Map<String, String> literals = new HashMap<String, String>();
	private final UsageTrackingClient usageClient = new UsageTrackingClient();
	private DisplayMetrics displayMetrics;
	/**
	 * Index into questions; after nextQuestion passes the last question it equals
	 * questions.size().
	 */
	private int actualQuestion;
	private String resultClassName;
	private PersistCustomDataListener persistCustomData;
	private String tmpVariableForResult;
	private boolean imagePerCategory;

	/**
	 * Synchronized so that two threads making the first call still end up with one instance.
	 */
	public static synchronized ApplicationController getInstance() {
		if (instance == null) {
			instance = new ApplicationController();
		}
		return instance;
	}

	/**
	 * Loads the questions of raw/appconfig and the texts of raw/literals, keeps the display
	 * metrics and opens a usage-tracking session. Nothing reads parameters; TestVida passes "".
	 */
	public void initializeParameters(Context context, String parameters) {
		displayMetrics = context.getResources().getDisplayMetrics();
		// Clearing both collections and resetting the index makes a second call reload the
		// questions instead of appending to them.
		questions.clear();
		literals.clear();
		actualQuestion = 0;
		try {
			// getElementsByTagName searches all descendants, so question elements at any depth
			// count, in document order.
			NodeList nlQuestion = parse(context, R.raw.appconfig).getElementsByTagName("question");
			for (int i = 0; i < nlQuestion.getLength(); i++) {
				questions.add(createQuestion((Element) nlQuestion.item(i)));
			}
			NodeList nlLiteral = parse(context, R.raw.literals).getElementsByTagName("literal");
			for (int i = 0; i < nlLiteral.getLength(); i++) {
				Element literal = (Element) nlLiteral.item(i);
				// getTextContent joins the text of every descendant node of the literal element.
				literals.put(literal.getAttribute("key"), literal.getTextContent());
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// A parse or read failure is only printed. Questions added before it stay, literals
			// may stay empty, and the session below still starts; an unknown question type is not
			// caught here and leaves the method.
			e.printStackTrace();
		}
		usageClient.startSession();
	}

	private Element parse(Context context, int rawId) throws ParserConfigurationException, SAXException, IOException {
		// try-with-resources closes the stream even when parsing throws.
		try (InputStream xmlFile = context.getResources().openRawResource(rawId)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getDocumentElement();
		}
	}

	/**
	 * Builds the question class named by the type attribute. A type outside choice, picker and
	 * date throws IllegalArgumentException naming the key.
	 */
	private Question createQuestion(Element element) {
		String key = element.getAttribute("key");
		String title = element.getAttribute("title");
		switch (element.getAttribute("type")) {
		case "choice":
			ChoiceQuestion choiceQuestion = new ChoiceQuestion(key, title);
			NodeList nlChoice = element.getElementsByTagName("choice");
			for (int i = 0; i < nlChoice.getLength(); i++) {
				Element choice = (Element) nlChoice.item(i);
				// The value attribute becomes the kept value and the element text becomes what the
				// radio button shows.
				choiceQuestion.getChoices().add(new Choice(choice.getAttribute("value"), choice.getTextContent()));
			}
			return choiceQuestion;
		case "picker":
			ChoicePickerQuestion pickerQuestion = new ChoicePickerQuestion(key, title);
			// Each options element becomes one picker, and its option texts, in order, become that
			// picker's values.
			NodeList nlOptions = element.getElementsByTagName("options");
			for (int i = 0; i < nlOptions.getLength(); i++) {
				Options options = new Options();
				NodeList nlOption = ((Element) nlOptions.item(i)).getElementsByTagName("option");
				for (int j = 0; j < nlOption.getLength(); j++) {
					options.getValues().add(nlOption.item(j).getTextContent());
				}
				pickerQuestion.getOptions().add(options);
			}
			return pickerQuestion;
		case "date":
			return new DateQuestion(key, title);
		default:
			throw new IllegalArgumentException("Unknown question type for " + key);
		}
	}

	/** Makes the first question the actual one and returns it. */
	public Question startTest() {
		actualQuestion = 0;
		return getActualQuestion();
	}

	/**
	 * Called once the actual question's answer is kept: records it through the persist class
	 * while it is still the actual one, then returns the next question, or null after the last.
	 */
	public Question nextQuestion() {
		// Runs before the increment, so the hook still sees the just-answered question as the
		// actual one.
		if (persistCustomData != null) {
			persistCustomData.persistCustomData();
		}
		actualQuestion++;
		// With 8 questions, the eighth call after startTest moves the index to 8 and returns null.
		return actualQuestion < questions.size() ? getActualQuestion() : null;
	}

	/** Creates the result screen from the class named by setResultClasName. */
	public View createResultView(Context context) {
		try {
			// The class needs a public constructor taking a Context and must implement
			// ScreenViewable. A failure to find or construct it becomes IllegalStateException.
			ScreenViewable result = (ScreenViewable) Class.forName(resultClassName)
					.getConstructor(Context.class).newInstance(context);
			// The controls are filled before the view is returned, so the caller can show it at
			// once.
			result.initializeControls();
			return (View) result;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the result class " + resultClassName, e);
		}
	}

	public Question getActualQuestion() {
		// Throws IndexOutOfBoundsException when the list is empty or the index has passed the last
		// question.
		return questions.get(actualQuestion);
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public String getLiteralsValueByKey(String key) {
		return literals.get(key);
	}

	public UsageTrackingClient getUsageClient() {
		return usageClient;
	}

	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	public int getDpi() {
		// Throws NullPointerException if initializeParameters has not set the metrics yet.
		return displayMetrics.densityDpi;
	}

	public void setResultClasName(String resultClassName) {
		this.resultClassName = resultClassName;
	}

	public void setPersistCustomDataClass(Class<? extends PersistCustomDataListener> persistClass) {
		try {
			// Needs a public no-argument constructor; each call replaces the hook created by the
			// previous one.
			persistCustomData = persistClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create the persist class " + persistClass, e);
		}
	}

	public void setTmpVariableForResult(String tmpVariableForResult) {
		this.tmpVariableForResult = tmpVariableForResult;
	}

	public void setImagePerCategory(boolean imagePerCategory) {
		this.imagePerCategory = imagePerCategory;
	}
}
